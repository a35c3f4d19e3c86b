package com.teldevel.search.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldevel.R;
import com.teldevel.search.SearchVideoActivity;
import com.teldevel.search.TrendSearchActivity;
import com.teldevel.search.model.SearchResponse;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The keyword list. filter narrows the caller's own list in place, so a row's position is its
 * index there; every keyword stays in a copy taken here.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    private final Activity activity;
    private final ArrayList<SearchResponse.SearchItem> items;
    private final ArrayList<SearchResponse.SearchItem> allItems;

    public SearchAdapter(Activity activity, ArrayList<SearchResponse.SearchItem> items) {
        this.activity = activity;
        this.items = items;
        this.allItems = new ArrayList<>(items);
    }

    /**
     * Keeps the keywords that contain the text, all of them for an empty text, and shows the
     * keyword list while there is text.
     */
    public void filter(String text) {
        items.clear();
        for (SearchResponse.SearchItem item : allItems) {
            if (item.getTitle() != null && item.getTitle().toLowerCase(Locale.getDefault()).contains(text)) {
                items.add(item);
            }
        }
        notifyDataSetChanged();
        int mode = text.isEmpty() ? 0 : 1;
        if (activity instanceof TrendSearchActivity) {
            ((TrendSearchActivity) activity).switchList(mode);
        } else if (activity instanceof SearchVideoActivity) {
            ((SearchVideoActivity) activity).setResultsView(mode);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(items.get(position).getTitle());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textViewItem);
        }
    }
}
