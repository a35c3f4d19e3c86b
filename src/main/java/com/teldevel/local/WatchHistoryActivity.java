/*
 * Shows the videos stored in the local watch history as a vertical list with a banner ad at every
 * fourth position, following the same load, insert and chain-load steps as the downloads screen
 * but with no file handling. onCreate sets up the views and calls loadVideos. loadVideos rebuilds
 * items from the database, wraps it in a WatchHistoryAdapter, inserts AdViews at indices 0, 4, 8
 * and so on, and starts loading them one by one. removeFromHistory deletes one row and rebuilds
 * the whole list. The lifecycle overrides forward pause, resume and destroy to each ad in items.
 */
package com.teldevel.local;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.teldevel.BaseActivity;
import com.teldevel.R;
import com.teldevel.category.model.VideoListResponse;
import com.teldevel.database.VideoDatabase;
import com.teldevel.utils.Loader;
import com.teldevel.widget.DividerItemDecoration;
import com.teldevel.widget.ErrorView;

import java.util.ArrayList;

public class WatchHistoryActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.aVideoList_rvVideoList)
    RecyclerView mAVideoListRvVideoList;
    @BindView(R.id.aVideoList_srlVideoView)
    SwipeRefreshLayout mAVideoListSrlVideoView;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    @BindView(R.id.loader)
    Loader mLoader;
    @BindView(R.id.aVideoList_flView)
    FrameLayout mAVideoMainView;
    RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    VideoDatabase database;
    VideoListResponse.VideoItem video;
    /**
     * Shared with the adapter: VideoItem rows with AdView entries at every fourth index once
     * insertBannerAds has run.
     */
    ArrayList<Object> items;


    /**
     * Loads the ad at position, then from either listener callback moves to position + 4, so ads
     * load in sequence and one failure does not stop the rest. Stops once position reaches
     * items.size(); a non-AdView at position throws ClassCastException, so calls must use indices
     * from insertBannerAds.
     */
    private void loadBannerAd(final int position) {
        if (position >= items.size()) {
            return;
        }
        Object item = items.get(position);
        if (!(item instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + position + " to be a banner ad ad.");
        }
        final AdView adView = (AdView) item;
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                WatchHistoryActivity.this.loadBannerAd(position + 4);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("MainActivity", "The previous banner ad failed to load."
                        + " Attempting to" + " load the next banner ad in the items list.");
                WatchHistoryActivity.this.loadBannerAd(position + 4);
            }
        });

        adView.loadAd(new AdRequest.Builder().build());
    }

    /*Method to load videos*/
    private void loadVideos() {
        // Existing ads go to destroyAds while the list still holds them; clear then drops them
        // together with the old videos.
        destroyAds(items);
        items.clear();
        Cursor cursor = database.getWatchHistory();
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                video = new VideoListResponse.VideoItem();
                // Integer columns are parsed from text, so a null or non-numeric v_id,
                // v_language_id or v_video_of_day throws NumberFormatException.
                video.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("v_id"))));
                video.setThumbnail(cursor.getString(cursor.getColumnIndex("v_thumbnail")));
                video.setPath(cursor.getString(cursor.getColumnIndex("v_path")));
                video.setSize(cursor.getString(cursor.getColumnIndex("v_size")));
                video.setView(cursor.getString(cursor.getColumnIndex("v_view")));
                video.setCategoryName(cursor.getString(cursor.getColumnIndex("v_category")));
                video.setTitle(cursor.getString(cursor.getColumnIndex("v_title")));
                video.setLanguageName(cursor.getString(cursor.getColumnIndex("v_language")));
                video.setLanguageId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("v_language_id"))));
                video.setVideoOfDay(Integer.parseInt(cursor.getString(cursor.getColumnIndex("v_video_of_day"))));
                items.add(video);
                cursor.moveToNext();
            }
        } else {
            // An empty history shows the error view with the watch-history message, no image and
            // no retry button; the empty list is still attached below.
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setImageVisibility(View.GONE);
            mErrorView.setTitle(getString(R.string.no_watch_history_found));
            mErrorView.setSubtitle("");
            mErrorView.setRetryVisibility(false);
        }
        cursor.close();
        // The adapter gets the items reference itself, so the ads inserted a few lines later
        // appear in it.
        adapter = new WatchHistoryAdapter(this, items);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mAVideoListRvVideoList.setLayoutManager(layoutManager);
        mAVideoListRvVideoList.setNestedScrollingEnabled(true);
        ((SimpleItemAnimator) mAVideoListRvVideoList.getItemAnimator()).setSupportsChangeAnimations(false);
        mAVideoListRvVideoList.setAdapter(adapter);
        setupRecyclerView(mAVideoListRvVideoList);
        insertBannerAds();
        loadFirstAd();
    }

    private void loadFirstAd() {
        loadBannerAd(0);
    }

    private void insertBannerAds() {
        // The bound is checked against the growing list: with 2 videos an ad goes in at 0 (size
        // 3), then 4 > 3 stops, giving A V V. With no videos one ad is still added.
        for (int i = 0; i <= items.size(); i += 4) {
            final AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getResources().getString(R.string.banner));
            items.add(i, adView);
        }
    }

    /**
     * Deletes the matching row by id, category and title, then reloads; the previous ads pass
     * through destroyAds and new ones are inserted by loadVideos.
     */
    public void removeFromHistory(VideoListResponse.VideoItem item) {
        database.deleteWatchHistory(String.valueOf(item.getId()),item.getCategoryName(),item.getTitle());
        loadVideos();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ButterKnife.bind(this);
        mAVideoMainView.setVisibility(View.GONE);
        setupToolbar(mToolbar, getString(R.string.watch_history));
        mAVideoListSrlVideoView.setRefreshing(false);
        // Pull-to-refresh is disabled; the list reloads only through loadVideos.
        mAVideoListSrlVideoView.setEnabled(false);
        mAVideoListRvVideoList.addItemDecoration(new DividerItemDecoration(this, R.drawable.line_divider));
        database = new VideoDatabase(this);
        items = new ArrayList<>();
        loadVideos();
    }

    @Override
    public void onDestroy() {
        // Every AdView in items is destroyed, paused or resumed together with the activity.
        for (Object item : items) {
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        for (Object item : items) {
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.pause();
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        for (Object item : items) {
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.resume();
            }
        }
        super.onResume();
    }
}
