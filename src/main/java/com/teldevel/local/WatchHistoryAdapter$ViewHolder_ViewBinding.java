/*
 * Fills the six view fields of one WatchHistoryAdapter row holder from that row's inflated view,
 * and can clear them again. ButterKnife reaches this constructor when the holder's constructor
 * calls ButterKnife.bind, so the fields are set before the adapter binds any data to the row.
 * unbind clears them and throws if called again on the same instance.
 */
package com.teldevel.local;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldevel.R;

public class WatchHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WatchHistoryAdapter.ViewHolder target;

  public WatchHistoryAdapter$ViewHolder_ViewBinding(WatchHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The row layout must contain every one of these ids with a matching view class, or the lookup
    // fails while the holder is being created.
    target.mIVideoIvThumbVideo = Utils.findRequiredViewAsType(source, R.id.iVideo_ivThumbVideo, "field 'mIVideoIvThumbVideo'", ImageView.class);
    target.mIVideoLblVideoOfTheDay = Utils.findRequiredViewAsType(source, R.id.iVideo_lblVideoOfTheDay, "field 'mIVideoLblVideoOfTheDay'", TextView.class);
    target.mIVideoFlVideoThumbImgHolder = Utils.findRequiredViewAsType(source, R.id.iVideo_flVideoThumbImgHolder, "field 'mIVideoFlVideoThumbImgHolder'", FrameLayout.class);
    target.mIVideoTxtVideoTitle = Utils.findRequiredViewAsType(source, R.id.iVideo_txtVideoTitle, "field 'mIVideoTxtVideoTitle'", TextView.class);
    target.mIVideoTxtCategoryAndViewCount = Utils.findRequiredViewAsType(source, R.id.iVideo_txtCategoryAndViewCount, "field 'mIVideoTxtCategoryAndViewCount'", TextView.class);
    target.mIVideoTxtLanguageTitle = Utils.findRequiredViewAsType(source, R.id.iVideo_txtLanguageTitle, "field 'mIVideoTxtLanguageTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    WatchHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the holder reference before nulling its fields is what makes a repeated unbind fail
    // at the check above.
    this.target = null;

    target.mIVideoIvThumbVideo = null;
    target.mIVideoLblVideoOfTheDay = null;
    target.mIVideoFlVideoThumbImgHolder = null;
    target.mIVideoTxtVideoTitle = null;
    target.mIVideoTxtCategoryAndViewCount = null;
    target.mIVideoTxtLanguageTitle = null;
  }
}
