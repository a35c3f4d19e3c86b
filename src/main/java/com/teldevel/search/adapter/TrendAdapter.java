package com.teldevel.search.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldevel.BaseActivity;
import com.teldevel.R;
import com.teldevel.category.model.VideoListResponse;

import java.util.ArrayList;

/**
 * Video rows: thumbnail, title, category and views. The list is the caller's own.
 */
public class TrendAdapter extends RecyclerView.Adapter<TrendAdapter.ViewHolder> {
    private final Activity activity;
    private final ArrayList<VideoListResponse.VideoItem> videos;

    public TrendAdapter(Activity activity, ArrayList<VideoListResponse.VideoItem> videos) {
        this.activity = activity;
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.list_item_video_new, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VideoListResponse.VideoItem video = videos.get(position);
        holder.title.setText(video.getTitle());
        holder.categoryAndViews.setText(String.format("%s • %s views", video.getCategoryName(), video.getView()));
        BaseActivity.loadImage(activity, holder.thumbnail, activity.getString(R.string.server_url) + video.getThumbnail(),
                R.drawable.image_placeholder, R.drawable.image_placeholder);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView title;
        final TextView categoryAndViews;

        ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iVideo_ivThumbVideo);
            title = itemView.findViewById(R.id.iVideo_txtVideoTitle);
            categoryAndViews = itemView.findViewById(R.id.iVideo_txtCategoryAndViewCount);
            itemView.findViewById(R.id.iVideo_txtLanguageTitle).setVisibility(View.GONE);
            itemView.findViewById(R.id.iVideo_lblVideoOfTheDay).setVisibility(View.GONE);
        }
    }
}
