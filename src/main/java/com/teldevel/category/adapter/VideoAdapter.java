/*
 * Shows a mixed list of video items and banner ads, held together as plain Objects. The view type
 * is taken from the position, not from the object. Positions 0, 4, 8 and so on are banners, and
 * all other positions are videos. The caller must put an AdView at each multiple of four and a
 * VideoItem everywhere else, or the casts in onBindViewHolder throw ClassCastException. Video rows
 * show the title, category with view count, language, a video-of-the-day label and a thumbnail.
 * Banner rows take the AdView from the list and move it into the row's container.
 */
package com.teldevel.category.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.teldevel.BaseActivity;
import com.teldevel.R;
import com.teldevel.category.model.VideoListResponse;

import java.util.ArrayList;

/**
 * Adapter for {@link VideoListResponse.VideoItem} entries and banner ads.
 */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private ArrayList<Object> items;

    public VideoAdapter(Activity activity, ArrayList<Object> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // Every fourth position, starting at 0, holds an ad (type 1); the rest are videos (type 0).
    @Override
    public int getItemViewType(int position) {
        if (position % 4 == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: {
                View itemView = LayoutInflater.from(activity).inflate(R.layout.list_item_video_new, parent, false);
                return new ViewHolder(itemView);
            }
            // Type 1 and any unknown type both get the banner layout.
            case 1:
            default: {
                View itemView = LayoutInflater.from(activity).inflate(R.layout.banner_ads, parent, false);
                return new BannerViewHolder(itemView);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position, so it matches the type that
        // onCreateViewHolder used for a holder at this position.
        switch (getItemViewType(position)) {
            case 0:
                ViewHolder viewHolder = (ViewHolder) holder;
                VideoListResponse.VideoItem videoItem = (VideoListResponse.VideoItem) items.get(position);
                viewHolder.mIVideoTxtVideoTitle.setText(videoItem.getTitle());
                // For example, category "Music" and view "120" give "Music • 120 views"; view is a
                // string and is shown as given.
                viewHolder.mIVideoTxtCategoryAndViewCount.setText(String.format("%s • %s views", videoItem.getCategoryName(), videoItem.getView()));
                viewHolder.mIVideoTxtLanguageTitle.setText(videoItem.getLanguageName());
                // Only exactly 1 shows the label. Every other value hides it, which a recycled row
                // needs because it may still show the label from an earlier item.
                if (videoItem.getVideoOfDay() == 1) viewHolder.mIVideoLblVideoOfTheDay.setVisibility(View.VISIBLE);
                else viewHolder.mIVideoLblVideoOfTheDay.setVisibility(View.GONE);
                // The thumbnail address is server_url followed directly by the item's thumbnail
                // path, with the same placeholder used while loading and on error.
                BaseActivity.loadImage(
                        this.activity,
                        viewHolder.mIVideoIvThumbVideo,
                        activity.getString(R.string.server_url) + videoItem.getThumbnail(),
                        R.drawable.image_placeholder, R.drawable.image_placeholder
                );
                break;

            case 1:

                BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                AdView adView = (AdView) items.get(position);
                ViewGroup parent = (ViewGroup) bannerViewHolder.itemView;

                // A recycled banner row may still hold the ad from an earlier position, so it is
                // emptied before the new one goes in.
                if (parent.getChildCount() > 0) parent.removeAllViews();
                // A view can have only one parent, and addView throws if it already has one. So
                // the AdView is first detached from wherever it was shown before, such as another
                // banner row.
                if (adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);

                parent.addView(adView);
                break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iVideo_ivThumbVideo)
        ImageView mIVideoIvThumbVideo;
        @BindView(R.id.iVideo_lblVideoOfTheDay)
        TextView mIVideoLblVideoOfTheDay;
        @BindView(R.id.iVideo_flVideoThumbImgHolder)
        FrameLayout mIVideoFlVideoThumbImgHolder;
        @BindView(R.id.iVideo_txtVideoTitle)
        TextView mIVideoTxtVideoTitle;
        @BindView(R.id.iVideo_txtCategoryAndViewCount)
        TextView mIVideoTxtCategoryAndViewCount;
        @BindView(R.id.iVideo_txtLanguageTitle)
        TextView mIVideoTxtLanguageTitle;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * This is an inner class, not a static one, so it can reach the enclosing adapter's activity.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        AdView adView;

        BannerViewHolder(View itemView) {
            super(itemView);
            // Looks the view up in the whole activity layout, not inside itemView.
            adView = activity.findViewById(R.id.adView);
        }
    }
}
