/*
 * Binds the title view of a language row onto a LanguageAdapter.ViewHolder by looking it up by id
 * as a TextView, and nulls it on unbind.
 */
package com.teldevel.category.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldevel.R;

public class LanguageAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LanguageAdapter.ViewHolder target;

    public LanguageAdapter$ViewHolder_ViewBinding(LanguageAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mILanguageTxtTitle = Utils.findRequiredViewAsType(source, R.id.iLanguage_txtLangTitle, "field 'mILanguageTxtTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        LanguageAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mILanguageTxtTitle = null;
    }
}
