/*
 * Connects TrendSearchActivity's annotated fields to views in the inflated layout, and later
 * disconnects them. The constructor looks up each id in source, casts the view to the field's type
 * and assigns it. The back button also gets a debouncing click listener that calls backClick.
 * unbind clears the fields and that listener, and works only once per binding.
 */
package com.teldevel.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldevel.R;
import com.teldevel.utils.Loader;
import com.teldevel.widget.ErrorView;

public class TrendSearchActivity_ViewBinding implements Unbinder {
    private TrendSearchActivity target;
    /**
     * Kept so that unbind can remove the click listener from the same view.
     */
    private View backView;

    public TrendSearchActivity_ViewBinding(TrendSearchActivity target, View source) {
        this.target = target;

        View view;
        // A missing view makes findRequiredView throw, with the description naming the field and
        // method that needed it.
        view = Utils.findRequiredView(source, R.id.aSearch_ivBack, "field 'mASearchIvBack' and method 'backClick'");
        target.mASearchIvBack = Utils.castView(view, R.id.aSearch_ivBack, "field 'mASearchIvBack'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call
        // backClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.backClick(clicked);
            }
        });
        target.mASearchEdtSearchKeyword = Utils.findRequiredViewAsType(source, R.id.aSearch_edtSearchKeyword, "field 'mASearchEdtSearchKeyword'", EditText.class);
        target.mASearchLblTrending = Utils.findRequiredViewAsType(source, R.id.aSearch_lblTrending, "field 'mASearchLblTrending'", TextView.class);
        target.mASearchRvSearchList = Utils.findRequiredViewAsType(source, R.id.aSearch_rvSearchList, "field 'mASearchRvSearchList'", RecyclerView.class);
        target.mASearchRvTrendList = Utils.findRequiredViewAsType(source, R.id.aSearch_rvTrendList, "field 'mASearchRvTrendList'", RecyclerView.class);
        target.mASearchLlSearchView = Utils.findRequiredViewAsType(source, R.id.aSearch_llSearchView, "field 'mASearchLlSearchView'", RelativeLayout.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
        target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
    }

    @Override
    public void unbind() {
        TrendSearchActivity target = this.target;
        // A second unbind finds target null and throws IllegalStateException instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mASearchIvBack = null;
        target.mASearchEdtSearchKeyword = null;
        target.mASearchLblTrending = null;
        target.mASearchRvSearchList = null;
        target.mASearchRvTrendList = null;
        target.mASearchLlSearchView = null;
        target.mErrorView = null;
        target.mLoader = null;

        // Clears the listener so the back view no longer calls into the released activity.
        backView.setOnClickListener(null);
        backView = null;


    }
}
