/*
 * Binds the two views of a category row onto a CategoryAdapter.ViewHolder and clears them again on
 * unbind.
 */
package com.teldevel.category.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldevel.R;

public class CategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CategoryAdapter.ViewHolder target;

    public CategoryAdapter$ViewHolder_ViewBinding(CategoryAdapter.ViewHolder target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the row has no view with this id, so the
        // row layout must contain both ids; the quoted field name is used only in that error
        // message.
        target.mICategoryIvCategoryLogo = Utils.findRequiredViewAsType(source, R.id.iCategory_ivCategoryLogo, "field 'mICategoryIvCategoryLogo'", ImageView.class);
        target.mICategoryTxtCategoryTitle = Utils.findRequiredViewAsType(source, R.id.iCategory_txtCategoryTitle, "field 'mICategoryTxtCategoryTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        CategoryAdapter.ViewHolder target = this.target;
        // unbind may run only once: the first call nulls target, so a second call lands here and
        // throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mICategoryIvCategoryLogo = null;
        target.mICategoryTxtCategoryTitle = null;
    }
}
