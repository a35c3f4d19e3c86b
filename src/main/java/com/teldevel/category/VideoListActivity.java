package com.teldevel.category;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.teldevel.BaseActivity;
import com.teldevel.R;
import com.teldevel.TheVideoStatusApp;
import com.teldevel.category.adapter.VideoAdapter;
import com.teldevel.category.model.VideoListResponse;
import com.teldevel.category.model.VideoQuery;
import com.teldevel.utils.Loader;
import com.teldevel.utils.NetworkUtils;
import com.teldevel.utils.PreferenceUtils;
import com.teldevel.utils.RecyclerItemClickListener;
import com.teldevel.utils.ScrollDirectionListener;
import com.teldevel.videodetails.VideoDetailsActivity;
import com.teldevel.widget.DividerItemDecoration;
import com.teldevel.widget.ErrorView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The videos of one category or language (the other id is -1, meaning any), with the rules of
 * the Home list: banner ads at every index divisible by 4, refresh, retry and the details result.
 */
public class VideoListActivity extends BaseActivity {
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    FloatingActionButton mFab;
    ErrorView mErrorView;
    Loader mLoader;
    ArrayList<Object> items = new ArrayList<>();
    VideoAdapter videoAdapter;
    private int categoryId;
    private int languageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        mRecyclerView = findViewById(R.id.aVideoList_rvVideoList);
        mSwipeRefreshLayout = findViewById(R.id.aVideoList_srlVideoView);
        mFab = findViewById(R.id.a_videoList_fabHideShow);
        mErrorView = findViewById(R.id.error_view);
        mLoader = findViewById(R.id.loader);

        Intent intent = getIntent();
        categoryId = intent.getIntExtra("category_id", -1);
        languageId = intent.getIntExtra("language_id", -1);
        String title = intent.hasExtra("category_name") ? intent.getStringExtra("category_name") : intent.getStringExtra("language_name");
        setupToolbar((Toolbar) findViewById(R.id.toolbar), title);

        videoAdapter = new VideoAdapter(this, items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable.line_divider));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(videoAdapter);
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Multiples of 4 are ad slots.
                if (position % 4 != 0) {
                    if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                        Intent details = new Intent(VideoListActivity.this, VideoDetailsActivity.class);
                        details.putExtra("pass_video_data", (VideoListResponse.VideoItem) items.get(position));
                        details.putExtra("VIDEO_POSITION", position);
                        startActivityForResult(details, 501);
                    } else {
                        showMessage(getString(R.string.error_network_no_internet));
                    }
                }
            }
        }));
        mRecyclerView.addOnScrollListener(new ScrollDirectionListener(layoutManager) {
            @Override
            public void onShow() {
                mFab.show();
            }

            @Override
            public void onHide() {
                mFab.hide();
            }
        });
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecyclerView.smoothScrollToPosition(0);
            }
        });
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mErrorView.setVisibility(View.GONE);
                loadVideos(true);
            }
        });
        mErrorView.setOnRetryListener(new ErrorView.OnRetryListener() {
            @Override
            public void onRetry() {
                mErrorView.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                loadVideos(false);
            }
        });
        loadVideos(false);
    }

    private void loadVideos(boolean isBackground) {
        if (!NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            showNoInternet();
            return;
        }
        if (!isBackground) {
            mLoader.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setRefreshing(false);
        }
        VideoQuery query = new VideoQuery();
        query.setCategoryId(categoryId);
        query.setLanguageId(languageId);
        query.setOrderBy(PreferenceUtils.getSelectedSort(this, "video_details", "select_sort", 1));
        query.setTagId(-1);
        query.setPage(0);
        apiService.getVideos(query).enqueue(new Callback<VideoListResponse>() {
            @Override
            public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    showVideos(response.body());
                } else {
                    showError();
                }
            }

            @Override
            public void onFailure(Call<VideoListResponse> call, Throwable t) {
                showError();
            }
        });
    }

    private void showVideos(VideoListResponse response) {
        hideLoading();
        destroyAds(items);
        items.clear();
        if (response.getVideos() == null || response.getVideos().isEmpty()) {
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setImageVisibility(View.GONE);
            mErrorView.setTitle(getString(R.string.no_video_found));
            mErrorView.setSubtitle("");
            mErrorView.setRetryVisibility(true);
        } else {
            items.addAll(response.getVideos());
        }
        // Ads at 0, 4, 8…, loaded one after another.
        for (int i = 0; i <= items.size(); i += 4) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getString(R.string.banner));
            items.add(i, adView);
        }
        loadAdAt(0);
        runLayoutAnimation(mRecyclerView);
    }

    private void loadAdAt(final int position) {
        if (position >= items.size()) {
            return;
        }
        AdView adView = (AdView) items.get(position);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loadAdAt(position + 4);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                loadAdAt(position + 4);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    private void showError() {
        hideLoading();
        showMessage(getString(R.string.something_went_wrong));
    }

    private void showNoInternet() {
        hideLoading();
        destroyAds(items);
        items.clear();
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setImage(R.drawable.no_internet_connection);
        mErrorView.setTitle(R.string.error_network_no_internet);
        mErrorView.setSubtitle(getString(R.string.no_internet_connection));
        mErrorView.setRetryButtonText(R.string.error_view_retry);
        mErrorView.setRetryVisibility(true);
        videoAdapter.notifyDataSetChanged();
    }

    private void hideLoading() {
        mLoader.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int position = data == null ? -1 : data.getIntExtra("POS", -1);
        if (requestCode == 501 && position > 0 && position < items.size() && position % 4 != 0) {
            ((VideoListResponse.VideoItem) items.get(position)).setView(data.getStringExtra("VIDEOPOS"));
            videoAdapter.notifyItemChanged(position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (Object item : items) {
            if (item instanceof AdView) {
                ((AdView) item).resume();
            }
        }
    }

    @Override
    protected void onPause() {
        for (Object item : items) {
            if (item instanceof AdView) {
                ((AdView) item).pause();
            }
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        for (Object item : items) {
            if (item instanceof AdView) {
                ((AdView) item).destroy();
            }
        }
        super.onDestroy();
    }
}
