/*
 * Shows language options in a RecyclerView as plain text rows. onCreateViewHolder inflates the row
 * layout through inflateHolder. onBindViewHolder then sets the row's title to the value of the
 * option at that position. The row count is the size of the caller's list at the moment
 * RecyclerView asks, so changes to that list show up only after the adapter is notified.
 */
package com.teldevel.category.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldevel.R;
import com.teldevel.category.model.CategoryFilter;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private ArrayList<CategoryFilter.LanguageOption> languages;

    public LanguageAdapter(Activity activity, ArrayList<CategoryFilter.LanguageOption> languages) {
        this.activity = activity;
        this.languages = languages;
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from inflateHolder, so the cast to ViewHolder holds.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mILanguageTxtTitle.setText(this.languages.get(position).getValue());
    }

    public LanguageAdapter.ViewHolder inflateHolder(ViewGroup parent, int viewType) {
        return new LanguageAdapter.ViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.list_item_language, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iLanguage_txtLangTitle)
        TextView mILanguageTxtTitle;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills mILanguageTxtTitle through the generated binding; if this call were left out,
            // setText in onBindViewHolder would hit a null field.
            ButterKnife.bind(this, itemView);
        }
    }
}
