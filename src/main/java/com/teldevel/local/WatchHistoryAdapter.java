/*
 * Feeds a RecyclerView one mixed list in which ad rows and watch-history video rows share a single
 * position sequence. The row kind comes only from the position, so the caller's list must put an
 * AdView at every position divisible by four and a VideoListResponse.VideoItem everywhere else.
 * onCreateViewHolder inflates a layout for the kind. onBindViewHolder fills video rows and wires
 * their remove and open clicks back into the hosting activity, or moves the shared AdView into an
 * ad row's container.
 */
package com.teldevel.local;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import com.teldevel.TheVideoStatusApp;
import com.teldevel.category.model.VideoListResponse;
import com.teldevel.utils.NetworkUtils;
import com.teldevel.videodetails.VideoDetailsActivity;

import java.util.ArrayList;

public class WatchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Defines for ad view types.
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_AD_VIEW = 1;

    /**
     * Used both to inflate rows and as the host of click actions, which cast it to
     * WatchHistoryActivity and BaseActivity, so the activity passed in must be both.
     */
    private Activity activity;
    /**
     * Held as the caller's own list object, so removals the caller makes show up here on the next
     * notify; entries are cast by position, not checked.
     */
    private ArrayList<Object> items;

    public WatchHistoryAdapter(Activity activity, ArrayList<Object> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every fourth position holds an ad.
        boolean isAdRow = position % 4 == 0;
        // Example: positions 0, 4 and 8 give TYPE_AD_VIEW; 1, 2, 3, 5, 6 and 7 give TYPE_VIDEO. A
        // list of five items therefore has ads at 0 and 4.
        return isAdRow ? TYPE_AD_VIEW : TYPE_VIDEO;
    }

    /**
     * The holder for a row that shows a banner {@link AdView}.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        AdViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case TYPE_VIDEO:
                View root = LayoutInflater.from(activity).inflate(R.layout.list_item_video_new, parent, false);
                return new ViewHolder(root);
            case TYPE_AD_VIEW:
            // Any unknown type falls through to the ad layout, so only TYPE_VIDEO gets the video
            // row.
            default:
                root = LayoutInflater.from(activity).inflate(R.layout.banner_ads, parent, false);
                return new AdViewHolder(root);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        switch (getItemViewType(position)) {
            case TYPE_VIDEO:
                final ViewHolder mHolder = (ViewHolder) holder;
                // Throws ClassCastException if an entry off the every-fourth pattern is not a
                // video item.
                final VideoListResponse.VideoItem video = (VideoListResponse.VideoItem) items.get(position);
                mHolder.mIVideoTxtVideoTitle.setText(video.getTitle());
                mHolder.mIVideoTxtCategoryAndViewCount.setVisibility(View.GONE);
                // The language label is reused as the remove button: it shows the remove text, and
                // its click removes this video from history.
                mHolder.mIVideoTxtLanguageTitle.setText(R.string.remove);
                mHolder.mIVideoLblVideoOfTheDay.setVisibility(View.GONE);
                // The thumbnail URL is the server_url string with the video's thumbnail path
                // appended; the placeholder drawable is passed for both of loadImage's drawable
                // arguments.
                BaseActivity.loadImage(activity, mHolder.mIVideoIvThumbVideo, activity.getString(R.string.server_url) + video.getThumbnail(), R.drawable.image_placeholder, R.drawable.image_placeholder);
                // Call on item click listener.
                mHolder.mIVideoTxtLanguageTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((WatchHistoryActivity) activity).removeFromHistory(video);
                    }
                });

                mHolder.mIVideoFlVideoThumbImgHolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Repeats the ad rule on the captured position; for a row bound as a video
                        // it is always true.
                        if (position % 4 != 0) {
                            // Opens details only when the network is up, passing the whole video
                            // under the pass_video_data key; otherwise a no-internet message is
                            // shown through BaseActivity.
                            if ((NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance()))) {
                                Intent intentVideoDetails = new Intent(activity, VideoDetailsActivity.class);
                                intentVideoDetails.putExtra("pass_video_data", video);
                                activity.startActivity(intentVideoDetails);
                            } else {
                                ((BaseActivity) activity).showMessage(activity.getString(R.string.error_network_no_internet));
                            }
                        }
                    }
                });
                break;

            case TYPE_AD_VIEW:
                AdViewHolder adHolder = (AdViewHolder) holder;
                AdView adView = (AdView) items.get(position);
                ViewGroup adCardView = (ViewGroup) adHolder.itemView;
                // A recycled ad row may still hold the AdView bound to another position, so its
                // container is emptied first.
                if (adCardView.getChildCount() > 0) {
                    adCardView.removeAllViews();
                }

                // A view can have only one parent and addView throws if it already has one, so the
                // AdView is detached from wherever it was shown before.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                adCardView.addView(adView);
                break;
        }
    }

    /**
     * Holds one video row's views; the ButterKnife.bind call in its constructor fills the
     * annotated fields from the inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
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

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
