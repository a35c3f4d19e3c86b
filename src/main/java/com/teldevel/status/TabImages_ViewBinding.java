/*
 * Looks up the image list, its pull-to-refresh container and an error view in the TabImages
 * layout, and stores them in the fragment's fields. unbind nulls all three and may run only once.
 */
package com.teldevel.status;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldevel.R;
import com.teldevel.widget.ErrorView;

public class TabImages_ViewBinding implements Unbinder {
  private TabImages target;

  public TabImages_ViewBinding(TabImages target, View source) {
    this.target = target;

    target.mTImageRvImagesList = Utils.findRequiredViewAsType(source, R.id.tImage_rvImagesList, "field 'mTImageRvImagesList'", RecyclerView.class);
    target.mTImageSrlImageView = Utils.findRequiredViewAsType(source, R.id.tImage_srlImageView, "field 'mTImageSrlImageView'", SwipeRefreshLayout.class);
    // The error view is a required lookup too, so the layout must always include it, even when no
    // error is shown.
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
  }

  @Override
  public void unbind() {
    TabImages target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTImageRvImagesList = null;
    target.mTImageSrlImageView = null;
    target.mErrorView = null;
  }
}
