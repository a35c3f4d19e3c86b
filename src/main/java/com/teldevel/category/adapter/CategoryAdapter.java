/*
 * Shows category items in a RecyclerView, one row per item with a title and a logo. For each new
 * row, onCreateViewHolder calls inflateHolder to inflate the row layout and wrap it in a
 * ViewHolder. onBindViewHolder then fills that row from the item at its position. The list is the
 * caller's own instance, read each time RecyclerView asks for the count or an item.
 */
package com.teldevel.category.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldevel.BaseActivity;
import com.teldevel.R;
import com.teldevel.category.model.CategoryFilter;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private ArrayList<CategoryFilter.CategoryItem> categories;

    public CategoryAdapter(Activity activity, ArrayList<CategoryFilter.CategoryItem> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder this adapter makes comes from inflateHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mICategoryTxtCategoryTitle.setText(this.categories.get(position).getName());
        // The logo address is the server_url string and the item's logo path joined with no
        // separator. For example, a base ending in a slash plus "logos/a.png" gives the full
        // address. The app icon is used both while loading and on failure.
        BaseActivity.loadImage(
                this.activity,
                viewHolder.mICategoryIvCategoryLogo,
                this.activity.getString(R.string.server_url) + this.categories.get(position).getLogo(),
                R.mipmap.ic_launcher, R.mipmap.ic_launcher
        );
    }

    public CategoryAdapter.ViewHolder inflateHolder(ViewGroup parent, int viewType) {
        return new CategoryAdapter.ViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.list_item_categories, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iCategory_ivCategoryLogo)
        ImageView mICategoryIvCategoryLogo;
        @BindView(R.id.iCategory_txtCategoryTitle)
        TextView mICategoryTxtCategoryTitle;

        ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills both @BindView fields through the matching ViewBinding class;
            // without this call they stay null and onBindViewHolder fails.
            ButterKnife.bind(this, itemView);
        }
    }
}
