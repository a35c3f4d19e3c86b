package com.teldevel.category;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldevel.R;
import com.teldevel.utils.Loader;
import com.teldevel.widget.ErrorView;

/**
 * Fills the fragment's bound fields from the inflated view and routes FAB clicks to onViewClicked.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View fabView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.mFHomeRvHomeList = Utils.findRequiredViewAsType(source, R.id.fHome_rvHomeList, "field 'mFHomeRvHomeList'", RecyclerView.class);
    target.mFHomeRlMainView = Utils.findRequiredViewAsType(source, R.id.fHome_rlMainView, "field 'mFHomeRlMainView'", RelativeLayout.class);
    target.mFHomeSrlHomeView = Utils.findRequiredViewAsType(source, R.id.fHome_srlHomeView, "field 'mFHomeSrlHomeView'", SwipeRefreshLayout.class);
    View view = Utils.findRequiredView(source, R.id.a_videoList_fabHideShow, "field 'mAVideoListFabHideShow' and method 'onViewClicked'");
    target.mAVideoListFabHideShow = Utils.castView(view, R.id.a_videoList_fabHideShow, "field 'mAVideoListFabHideShow'", FloatingActionButton.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFHomeRvHomeList = null;
    target.mFHomeRlMainView = null;
    target.mFHomeSrlHomeView = null;
    target.mAVideoListFabHideShow = null;
    target.mErrorView = null;
    target.mLoader = null;

    fabView.setOnClickListener(null);
    fabView = null;
  }
}
