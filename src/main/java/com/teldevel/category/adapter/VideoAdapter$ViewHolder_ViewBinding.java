/*
 * Binds the six views of a video row onto a VideoAdapter.ViewHolder and nulls them on unbind. The
 * constructor looks each view up by id in the row view and casts it to its field's type.
 * ButterKnife throws if any id is missing, so the row layout must hold all six. After unbind,
 * target is null, so a second unbind throws instead of running again.
 */
package com.teldevel.category.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldevel.R;

public class VideoAdapter$ViewHolder_ViewBinding implements Unbinder {
    private VideoAdapter.ViewHolder target;

    public VideoAdapter$ViewHolder_ViewBinding(VideoAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mIVideoIvThumbVideo = Utils.findRequiredViewAsType(source, R.id.iVideo_ivThumbVideo, "field 'mIVideoIvThumbVideo'", ImageView.class);
        target.mIVideoLblVideoOfTheDay = Utils.findRequiredViewAsType(source, R.id.iVideo_lblVideoOfTheDay, "field 'mIVideoLblVideoOfTheDay'", TextView.class);
        target.mIVideoFlVideoThumbImgHolder = Utils.findRequiredViewAsType(source, R.id.iVideo_flVideoThumbImgHolder, "field 'mIVideoFlVideoThumbImgHolder'", FrameLayout.class);
        target.mIVideoTxtVideoTitle = Utils.findRequiredViewAsType(source, R.id.iVideo_txtVideoTitle, "field 'mIVideoTxtVideoTitle'", TextView.class);
        target.mIVideoTxtCategoryAndViewCount = Utils.findRequiredViewAsType(source, R.id.iVideo_txtCategoryAndViewCount, "field 'mIVideoTxtCategoryAndViewCount'", TextView.class);
        target.mIVideoTxtLanguageTitle = Utils.findRequiredViewAsType(source, R.id.iVideo_txtLanguageTitle, "field 'mIVideoTxtLanguageTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is copied to a local before the field is cleared, so the views can still be
        // nulled after the guard.
        VideoAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIVideoIvThumbVideo = null;
        target.mIVideoLblVideoOfTheDay = null;
        target.mIVideoFlVideoThumbImgHolder = null;
        target.mIVideoTxtVideoTitle = null;
        target.mIVideoTxtCategoryAndViewCount = null;
        target.mIVideoTxtLanguageTitle = null;
    }
}
