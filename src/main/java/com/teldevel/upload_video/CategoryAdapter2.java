/*
 * Spinner adapter that shows each category's name as one text row, built on item_list and filled
 * from the list passed in at construction.
 */
package com.teldevel.upload_video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldevel.R;
import com.teldevel.category.model.CategoryFilter;

import java.util.ArrayList;

public class CategoryAdapter2 extends BaseAdapter {
    Context context;
    ArrayList<CategoryFilter.CategoryItem> items;
    LayoutInflater inflater;

    public CategoryAdapter2(Context context, ArrayList<CategoryFilter.CategoryItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns null instead of the entry; callers look the selected position up in their own copy
     * of the list.
     */
    @Override
    public Object getItem(int pos) {
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view argument is not used, which is
        // what the ViewHolder lint suppression covers.
        View itemList = inflater.inflate(R.layout.item_list, null);
        TextView names = itemList.findViewById(R.id.textViewItem);
        // A null entry, or a null or empty name, leaves the text as the item_list layout defines
        // it.
        if(items.get(i) != null) {
            if( items.get(i).getName() != null && !items.get(i).getName().equals("")) {
                names.setText(items.get(i).getName());
            }
        }

        return itemList;
    }
}
