/*
 * Connects a DownloadAdapter.ViewHolder to the views of one video row: the constructor finds eight
 * views by id in the row layout and stores them in the holder's fields, and unbind sets them back
 * to null. Each lookup throws, naming the field, when the id is missing or the view has a
 * different type, so every row layout must contain all eight views.
 */
package com.teldevel.local;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldevel.R;

public class DownloadAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DownloadAdapter.ViewHolder target;

    /**
     * Reached through ButterKnife.bind in the ViewHolder constructor; the holder's fields are
     * written directly, so they must not be private.
     */
    public DownloadAdapter$ViewHolder_ViewBinding(DownloadAdapter.ViewHolder target, View source) {
        this.target = target;
        target.mIVideoIvThumbVideo = Utils.findRequiredViewAsType(source, R.id.iVideo_ivThumbVideo, "field 'mIVideoIvThumbVideo'", ImageView.class);
        target.mIVideoLblVideoOfTheDay = Utils.findRequiredViewAsType(source, R.id.iVideo_lblVideoOfTheDay, "field 'mIVideoLblVideoOfTheDay'", TextView.class);
        target.mIVideoFlVideoThumbImgHolder = Utils.findRequiredViewAsType(source, R.id.iVideo_flVideoThumbImgHolder, "field 'mIVideoFlVideoThumbImgHolder'", FrameLayout.class);
        target.mIVideoTxtVideoTitle = Utils.findRequiredViewAsType(source, R.id.iVideo_txtVideoTitle, "field 'mIVideoTxtVideoTitle'", TextView.class);
        target.mIVideoTxtCategoryAndViewCount = Utils.findRequiredViewAsType(source, R.id.iVideo_txtCategoryAndViewCount, "field 'mIVideoTxtCategoryAndViewCount'", TextView.class);
        target.mIVideoTxtLanguageTitle = Utils.findRequiredViewAsType(source, R.id.iVideo_txtLanguageTitle, "field 'mIVideoTxtLanguageTitle'", TextView.class);
        target.mIVideoIvShareWhatsappListItem = Utils.findRequiredViewAsType(source, R.id.iVideo_ivShareWhatsappListItem, "field 'mIVideoIvShareWhatsappListItem'", ImageView.class);
        target.mIVideoIvDeleteVideo = Utils.findRequiredViewAsType(source, R.id.iVideo_ivDeleteVideo, "field 'mIVideoIvDeleteVideo'", ImageView.class);
    }

    @Override
    public void unbind() {
        DownloadAdapter.ViewHolder target = this.target;
        // Only one unbind is allowed per binding; the second call finds target null and throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIVideoIvThumbVideo = null;
        target.mIVideoLblVideoOfTheDay = null;
        target.mIVideoFlVideoThumbImgHolder = null;
        target.mIVideoTxtVideoTitle = null;
        target.mIVideoTxtCategoryAndViewCount = null;
        target.mIVideoTxtLanguageTitle = null;
        target.mIVideoIvShareWhatsappListItem = null;
        target.mIVideoIvDeleteVideo = null;
    }
}
