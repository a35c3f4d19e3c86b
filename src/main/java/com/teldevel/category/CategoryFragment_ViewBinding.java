/*
 * Connects CategoryFragment's @BindView fields to views in its inflated layout and clears them
 * again later. ButterKnife.bind creates it, and the fragment keeps it as its Unbinder until
 * onDestroyView.
 */
package com.teldevel.category;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldevel.R;
import com.teldevel.utils.Loader;
import com.teldevel.widget.ErrorView;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is missing or its view has
    // another type, so a layout change fails at bind time rather than leaving a null field.
    target.mFCategoryRvLanguage = Utils.findRequiredViewAsType(source, R.id.fCategory_rvLanguage, "field 'mFCategoryRvLanguage'", RecyclerView.class);
    target.mFCategoryRvCategory = Utils.findRequiredViewAsType(source, R.id.fCategory_rvCategory, "field 'mFCategoryRvCategory'", RecyclerView.class);
    target.mFCategoryRlMainView = Utils.findRequiredViewAsType(source, R.id.fCategory_rlMainView, "field 'mFCategoryRlMainView'", RelativeLayout.class);
    target.mFCategorySRLVideoView = Utils.findRequiredViewAsType(source, R.id.aCategory_srlVideoView, "field 'mFCategorySRLVideoView'", SwipeRefreshLayout.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
  }

  @Override
  public void unbind() {
    CategoryFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these is why CategoryFragment null-checks views in callbacks that arrive after
    // onDestroyView.
    target.mFCategoryRvLanguage = null;
    target.mFCategoryRvCategory = null;
    target.mFCategoryRlMainView = null;
    target.mFCategorySRLVideoView = null;
    target.mErrorView = null;
    target.mLoader = null;
  }
}
