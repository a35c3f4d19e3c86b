/*
 * Connects a WatchHistoryActivity to six views of its inflated layout and later disconnects them.
 * The constructor finds each view in source by resource id and stores it straight into the
 * activity's fields, so those fields are usable only after construction. unbind nulls the same
 * fields and may run once per instance.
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

public class WatchHistoryActivity_ViewBinding implements Unbinder {
  private WatchHistoryActivity target;

  public WatchHistoryActivity_ViewBinding(WatchHistoryActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if source lacks the id or the view is of
    // another class, so the layout must hold all six ids.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAVideoListRvVideoList = Utils.findRequiredViewAsType(source, R.id.aVideoList_rvVideoList, "field 'mAVideoListRvVideoList'", RecyclerView.class);
    target.mAVideoListSrlVideoView = Utils.findRequiredViewAsType(source, R.id.aVideoList_srlVideoView, "field 'mAVideoListSrlVideoView'", SwipeRefreshLayout.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
    target.mAVideoMainView = Utils.findRequiredViewAsType(source, R.id.aVideoList_flView, "field 'mAVideoMainView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WatchHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call meets the null check above and throws.
    this.target = null;

    target.mToolbar = null;
    target.mAVideoListRvVideoList = null;
    target.mAVideoListSrlVideoView = null;
    target.mErrorView = null;
    target.mLoader = null;
    target.mAVideoMainView = null;
  }
}
