/*
 * Connects a SearchVideoActivity to five views of its layout and routes back-button clicks to its
 * backClick method, then undoes both in unbind. The back button is found once and serves both the
 * field and the click handler. Its view is also kept in backButtonView because unbind needs it to
 * remove the listener after the activity's fields are nulled. A second unbind call throws.
 */
package com.teldevel.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldevel.R;
import com.teldevel.utils.Loader;
import com.teldevel.widget.CustomEditText;

public class SearchVideoActivity_ViewBinding implements Unbinder {
  private SearchVideoActivity target;

  private View backButtonView;

  public SearchVideoActivity_ViewBinding(final SearchVideoActivity target, View source) {
    this.target = target;

    View view;
    // Found untyped first so one lookup feeds both the field and the click wiring; castView then
    // checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.aSearch_ivBack, "field 'mASearchIvBack' and method 'backClick'");
    target.mASearchIvBack = Utils.castView(view, R.id.aSearch_ivBack, "field 'mASearchIvBack'", ImageView.class);
    backButtonView = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on the
    // main thread, so a quick double tap calls backClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick(v);
      }
    });
    target.mASearchEdtSearchKeyword = Utils.findRequiredViewAsType(source, R.id.aSearch_edtSearchKeyword, "field 'mASearchEdtSearchKeyword'", CustomEditText.class);
    target.mASearchRvSearchList = Utils.findRequiredViewAsType(source, R.id.aSearch_rvSearchList, "field 'mASearchRvSearchList'", RecyclerView.class);
    target.mASearchRvVideoList = Utils.findRequiredViewAsType(source, R.id.aSearch_rvVideoList, "field 'mASearchRvVideoList'", RecyclerView.class);
    target.mASearchLlSearchView = Utils.findRequiredViewAsType(source, R.id.aSearch_llSearchView, "field 'mASearchLlSearchView'", RelativeLayout.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
  }

  @Override
  public void unbind() {
    SearchVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mASearchIvBack = null;
    target.mASearchEdtSearchKeyword = null;
    target.mASearchRvSearchList = null;
    target.mASearchRvVideoList = null;
    target.mASearchLlSearchView = null;
    target.mLoader = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
