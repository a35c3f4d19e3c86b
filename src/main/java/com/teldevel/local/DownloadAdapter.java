/*
 * Shows the items list of DownloadActivity in a RecyclerView, drawing every fourth position as a
 * banner ad container and the rest as downloaded-video rows. The row type comes from the position
 * alone, so it depends on the activity placing AdView objects exactly at indices 0, 4, 8 and so
 * on. Video rows hide the category, language and video-of-the-day labels, load the thumbnail from
 * the server, and send share, delete and open taps to the activity or to VideoDetailsActivity.
 * Share and delete cast the activity to DownloadActivity, so the adapter only works when hosted
 * there.
 */
package com.teldevel.local;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.teldevel.utils.DownloadedFile;
import com.teldevel.utils.NetworkUtils;
import com.teldevel.videodetails.VideoDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Same list object that the activity fills and later extends with ads; its size is read live
     * in getItemCount.
     */
    private ArrayList<Object> items;

    private Activity activity;
    /**
     * Checked here only for emptiness before sharing; the lookup by name happens in
     * DownloadActivity.shareVideo.
     */
    private List<DownloadedFile> downloadedFiles;

    public DownloadAdapter(Activity activity, ArrayList<Object> items, List<DownloadedFile> downloadedFiles) {
        this.activity = activity;
        this.items = items;
        this.downloadedFiles = downloadedFiles;
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, and
     * that is turned into false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 (ad) at positions 0, 4, 8, ... and type 0 (video) elsewhere; position 5 gives 5 %
        // 4 = 1, so a video row.
        return (position % 4 == 0) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View itemView = LayoutInflater.from(activity).inflate(R.layout.list_item_video_new, parent, false);
                return new ViewHolder(itemView);
            // Any type other than 0 gets the banner container layout.
            default:
                View bannerLayoutView = LayoutInflater.from(activity).inflate(R.layout.banner_ads, parent, false);
                return new AdViewHolder(bannerLayoutView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        switch (getItemViewType(position)) {
            case 0:
                final ViewHolder viewHolder = (ViewHolder) holder;
                // The cast holds only while every non-ad position contains a VideoItem.
                final VideoListResponse.VideoItem item = (VideoListResponse.VideoItem) items.get(position);
                viewHolder.mIVideoTxtVideoTitle.setText(item.getTitle());
                viewHolder.mIVideoTxtCategoryAndViewCount.setVisibility(View.GONE);
                viewHolder.mIVideoTxtLanguageTitle.setVisibility(View.GONE);
                viewHolder.mIVideoLblVideoOfTheDay.setVisibility(View.GONE);
                viewHolder.mIVideoIvShareWhatsappListItem.setVisibility(View.VISIBLE);
                viewHolder.mIVideoIvDeleteVideo.setVisibility(View.VISIBLE);
                // Thumbnail URL is the server_url string followed by the stored thumbnail value,
                // with the placeholder image for both loading and error.
                BaseActivity.loadImage(activity, viewHolder.mIVideoIvThumbVideo, activity.getString(R.string.server_url) + item.getThumbnail(), R.drawable
                        .image_placeholder,R.drawable
                        .image_placeholder);

                viewHolder.mIVideoIvShareWhatsappListItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isAppInstalled(activity, "com.whatsapp")) {
                            // If the target app is missing, a message asks the user to install it;
                            // if it is installed but the folder scan found no files, the tap does
                            // nothing.
                            if (downloadedFiles.size() > 0) {
                                // Downloaded files are named "<title>_<id>.mp4"
                                ((DownloadActivity) activity).shareVideo(item.getTitle() + "_" + item.getId() + ".mp4");
                            }
                        } else {
                            ((BaseActivity) activity).showMessage(activity.getResources().getString(R.string.install_app_first));
                        }

                    }
                });

                viewHolder.mIVideoIvDeleteVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((DownloadActivity) activity).confirmDelete(item);
                    }
                });

                // Opens the details screen with the whole VideoItem as the "pass_video_data"
                // extra, but only when a network connection is reported; otherwise a no-internet
                // message is shown.
                viewHolder.mIVideoFlVideoThumbImgHolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // position is the index captured when the row was bound, not one read
                        // again at tap time.
                        switch (getItemViewType(position)) {
                            case 0:
                                if ((position % 4) != 0) {
                                    if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                                        Intent intent = new Intent(activity, VideoDetailsActivity.class);
                                        intent.putExtra("pass_video_data", item);
                                        activity.startActivity(intent);
                                    } else {
                                        ((BaseActivity) activity).showMessage(activity.getString(R.string.error_network_no_internet));
                                    }
                                }
                                break;

                        }

                    }
                });
                break;
            default:
                final AdViewHolder adViewHolder = (AdViewHolder) holder;
                AdView adView = (AdView) items.get(position);
                ViewGroup adCardView = (ViewGroup) adViewHolder.itemView;
                // An AdView can have only one parent, so the container is emptied and the ad is
                // detached from any earlier container first; addView throws IllegalStateException
                // for a view that still has a parent.
                if (adCardView.getChildCount() > 0) {
                    adCardView.removeAllViews();
                }
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }

                adCardView.addView(adView);
        }
    }


    /**
     * Its itemView is used as the ViewGroup that receives the AdView during binding.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(View v) {
            super(v);
        }
    }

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
        @BindView(R.id.iVideo_ivShareWhatsappListItem)
        ImageView mIVideoIvShareWhatsappListItem;
        @BindView(R.id.iVideo_ivDeleteVideo)
        ImageView mIVideoIvDeleteVideo;

        ViewHolder(View view) {
            super(view);
            // Fills the annotated fields through DownloadAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }
}
