/*
 * Connects a DownloadActivity to the views of its layout: the constructor looks up six views by id
 * in source and stores them in the activity's fields, and unbind sets those fields back to null.
 * Each lookup throws, naming the field, when the id is absent or the view has another type, so the
 * layout must contain all six.
 */
package com.teldevel.local;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldevel.R;
import com.teldevel.utils.Loader;
import com.teldevel.widget.ErrorView;

public class DownloadActivity_ViewBinding implements Unbinder {
    private DownloadActivity target;

    /**
     * Fields are assigned directly, so they must stay non-private in DownloadActivity.
     */
    public DownloadActivity_ViewBinding(DownloadActivity target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAVideoListRvVideoList = Utils.findRequiredViewAsType(source, R.id.aVideoList_rvVideoList, "field 'mAVideoListRvVideoList'", RecyclerView.class);
        target.mAVideoListSrlVideoView = Utils.findRequiredViewAsType(source, R.id.aVideoList_srlVideoView, "field 'mAVideoListSrlVideoView'", SwipeRefreshLayout.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
        target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
        target.mAVideoMainView = Utils.findRequiredViewAsType(source, R.id.aVideoList_flView, "field 'mAVideoMainView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        DownloadActivity target = this.target;
        // unbind works once; a second call finds target already null and throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mAVideoListRvVideoList = null;
        target.mAVideoListSrlVideoView = null;
        target.mErrorView = null;
        target.mLoader = null;
        target.mAVideoMainView = null;
    }
}
