/*
 * Connects UploadActivity to its layout: each annotated field is assigned by looking up its id in
 * the source view, and the three clickable views get listeners that forward to onViewClicked. The
 * view references kept here exist so unbind can remove those listeners later. unbind clears every
 * field and listener exactly once; a second call throws because the target has already been
 * cleared.
 */
package com.teldevel.upload_video;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldevel.R;
import com.teldevel.utils.Loader;

public class UploadActivity_ViewBinding implements Unbinder {
    private UploadActivity target;

    private View flSelectVideoView;
    private View llVideoUploadView;
    private View flSelectImageView;

    public UploadActivity_ViewBinding(UploadActivity target, View source) {
        this.target = target;

        // Each required lookup fails with the quoted field description when the id is missing from
        // the layout or the view has a different type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAUploadEdtVideoTitle = Utils.findRequiredViewAsType(source, R.id.aUpload_edtVideoTitle, "field 'mAUploadEdtVideoTitle'", EditText.class);
        target.mAUploadSpLanguage = Utils.findRequiredViewAsType(source, R.id.aUpload_spLanguage, "field 'mAUploadSpLanguage'", Spinner.class);
        View view;
        // This view is both a bound field and a click target, so it is found untyped first, then
        // cast, then kept for unbind.
        view = Utils.findRequiredView(source, R.id.aUpload_flSelectVideo, "field 'mAUploadFlSelectVideo' and method 'onViewClicked'");
        target.mAUploadFlSelectVideo = Utils.castView(view, R.id.aUpload_flSelectVideo, "field 'mAUploadFlSelectVideo'", FrameLayout.class);
        flSelectVideoView = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, so a double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
        target.mAUploadRlMainView = Utils.findRequiredViewAsType(source, R.id.aUpload_rlMainView, "field 'mAUploadRlMainView'", RelativeLayout.class);
        target.mAUploadLblFileName = Utils.findRequiredViewAsType(source, R.id.aUpload_lblFileName, "field 'mAUploadLblFileName'", TextView.class);
        target.mAUploadLblThumbnailName = Utils.findRequiredViewAsType(source, R.id.aUpload_lblThumbnailName, "field 'mAUploadLblThumbnailName'", TextView.class);
        target.mAUploadSpCategory = Utils.findRequiredViewAsType(source, R.id.aUpload_spCategory, "field 'mAUploadSpCategory'", Spinner.class);
        View view1;
        // The upload button has no field, only a click binding, so the view is kept just to detach
        // its listener in unbind.
        view1 = Utils.findRequiredView(source, R.id.aUpload_llVideoUpload, "method 'onViewClicked'");
        llVideoUploadView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View view2;
        // Same click binding for the thumbnail picker area; all three listeners reach
        // onViewClicked, which switches on the view id.
        view2 = Utils.findRequiredView(source, R.id.aUpload_flSelectImage, "method 'onViewClicked'");
        flSelectImageView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        UploadActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so any later call fails the null check above
        // instead of running again.
        this.target = null;

        target.mToolbar = null;
        target.mAUploadEdtVideoTitle = null;
        target.mAUploadSpLanguage = null;
        target.mAUploadFlSelectVideo = null;
        target.mLoader = null;
        target.mAUploadRlMainView = null;
        target.mAUploadLblFileName = null;
        target.mAUploadLblThumbnailName = null;
        target.mAUploadSpCategory = null;

        // Listeners are removed so the views no longer hold references back to the activity.
        flSelectVideoView.setOnClickListener(null);
        flSelectVideoView = null;
        llVideoUploadView.setOnClickListener(null);
        llVideoUploadView = null;
        flSelectImageView.setOnClickListener(null);
        flSelectImageView = null;
    }
}
