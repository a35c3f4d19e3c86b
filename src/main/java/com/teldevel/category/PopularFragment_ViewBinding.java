/*
 * Looks up PopularFragment's views in the inflated layout, stores them in its fields and sends the
 * scroll-to-top button's clicks to onViewClicked. unbind reverses this by setting those fields to
 * null and removing the click listener, and it may run only once.
 */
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

public class PopularFragment_ViewBinding implements Unbinder {
  private PopularFragment target;

  private View fabView;

  public PopularFragment_ViewBinding(final PopularFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // layout change fails at bind time.
    target.mFPopularRvPopularList = Utils.findRequiredViewAsType(source, R.id.fPopular_rvPopularList, "field 'mFPopularRvPopularList'", RecyclerView.class);
    target.mFPopularSrlPopularView = Utils.findRequiredViewAsType(source, R.id.fPopular_srlPopularView, "field 'mFPopularSrlPopularView'", SwipeRefreshLayout.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
    target.mFPopularRlMainView = Utils.findRequiredViewAsType(source, R.id.fPopular_rlMainView, "field 'mFPopularRlMainView'", RelativeLayout.class);
    View view = Utils.findRequiredView(source, R.id.fPopular_fabHideShow, "field 'mFPopularFabHideShow' and method 'onViewClicked'");
    target.mFPopularFabHideShow = Utils.castView(view, R.id.fPopular_fabHideShow, "field 'mFPopularFabHideShow'", FloatingActionButton.class);
    // Kept so unbind can remove the listener after the fragment's field is cleared.
    fabView = view;
    // The debouncing listener drops clicks that follow too soon after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PopularFragment target = this.target;
    // A second unbind throws here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFPopularRvPopularList = null;
    target.mFPopularSrlPopularView = null;
    target.mErrorView = null;
    target.mLoader = null;
    target.mFPopularRlMainView = null;
    target.mFPopularFabHideShow = null;

    // Removes the listener so the button no longer calls into the fragment.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
