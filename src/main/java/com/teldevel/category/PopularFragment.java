/*
 * Shows a vertical list of popular videos fetched from the API, with a banner ad at every list
 * index divisible by four. onCreateView builds the list and calls fetchVideos, which goes through
 * requestVideos to showVideos, showError or showNoInternet. showVideos refills the shared items
 * list, then insertAds places AdView objects in it and loadAd loads them one after another.
 * Tapping a video row opens VideoDetailsActivity with request code 501, and onActivityResult
 * writes the returned value back into that row. Banners in items follow the fragment's resume,
 * pause and destroy calls, and view access is null-checked because onDestroyView unbinds the
 * views.
 */
package com.teldevel.category;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.teldevel.BaseActivity;
import com.teldevel.R;
import com.teldevel.TheVideoStatusApp;
import com.teldevel.category.model.VideoQuery;
import com.teldevel.api.ApiClient;
import com.teldevel.api.ApiService;
import com.teldevel.category.adapter.VideoAdapter;
import com.teldevel.category.model.VideoListResponse;
import com.teldevel.utils.Loader;
import com.teldevel.utils.NetworkUtils;
import com.teldevel.utils.RecyclerItemClickListener;
import com.teldevel.utils.ScrollDirectionListener;
import com.teldevel.videodetails.VideoDetailsActivity;
import com.teldevel.widget.ErrorView;
import com.teldevel.widget.DividerItemDecoration;


import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class PopularFragment extends Fragment {
    @BindView(R.id.fPopular_rvPopularList)
    RecyclerView mFPopularRvPopularList;
    @BindView(R.id.fPopular_srlPopularView)
    SwipeRefreshLayout mFPopularSrlPopularView;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    @BindView(R.id.loader)
    Loader mLoader;
    @BindView(R.id.fPopular_rlMainView)
    RelativeLayout mFPopularRlMainView;
    @BindView(R.id.fPopular_fabHideShow)
    FloatingActionButton mFPopularFabHideShow;
    private Unbinder unbinder;
    VideoAdapter adapter;
    private ApiService apiService;
    /**
     * Holds VideoItem objects and AdView banners together; after insertAds each index divisible by
     * four is an AdView, which loadAd, the click handler and the lifecycle loops rely on.
     */
    ArrayList<Object> items;


    private void loadFirstAd() {
        loadAd(0);

    }

    /**
     * Walks the list in steps of four and inserts a banner at each step, so each banner is
     * followed by up to three videos.
     */
    private void insertAds() {
        final int MAIN_CONTENT_ITEM_NUM = 4;
        // The bound is read again after each insert. With 6 videos it inserts at 0 (size 7), 4
        // (size 8) and 8 (size 9), then stops at 12, giving ad, 3 videos, ad, 3 videos, ad. With
        // an empty list it inserts one banner at 0.
        for (int i = 0; i <= items.size(); i += MAIN_CONTENT_ITEM_NUM) {
            // Without an attached activity there is no Context for an AdView, so no banner is
            // inserted at that step.
            if (getActivity() != null) {
                AdView bannerAdView = new AdView(getActivity());
                bannerAdView.setAdSize(AdSize.BANNER);
                bannerAdView.setAdUnitId(getResources().getString(R.string.banner));
                items.add(i, bannerAdView);
            }
        }
    }

    /**
     * Loads a banner ad into the banner ad view at the given {@code position} in the {@code items}
     * list. Once that ad is done, whether it loaded or failed, the banner ad view four items
     * further on is loaded.
     */
    private void loadAd(final int position) {
        // Ends the chain once position runs past the list; with 9 items the calls go 0, 4, 8, then
        // 12 returns here.
        if (position >= items.size()) {
            return;
        }

        Object item = items.get(position);
        if (!(item instanceof AdView)) {
            // Thrown when the four-step layout built by insertAds does not hold at this index.
            throw new ClassCastException("Expected item at index " + position + " to be a banner ad" + " ad.");
        }

        final AdView banner = (AdView) item;

        // Each banner starts the next one only from its own callback, so banners load one at a
        // time in list order.
        banner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                loadAd(position + 4);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The previous ad failed to load. Attempt to load the next ad in the
                // items list.
                Log.e("MainActivity", "The previous banner ad failed to load." + " Attempting to" + " load the next banner ad in the items list.");
                loadAd(position + 4);
            }
        });

        // Load the banner ad.
        banner.loadAd(new AdRequest.Builder().build());
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View mCurrentView = inflater.inflate(R.layout.fragment_popular, container, false);
        unbinder = ButterKnife.bind(this, mCurrentView);
        apiService = ApiClient.getApiService();
        // Filled later by showVideos, or emptied by showNoInternet.
        items = new ArrayList<>();

        if (getActivity() != null)
            ((BaseActivity) getActivity()).firebaseAnalytics.setCurrentScreen(getActivity(), getActivity().getResources().getString(R.string.popular), null);

        adapter = new VideoAdapter(getActivity(), items);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mFPopularRvPopularList.setLayoutManager(mLayoutManager);
        mFPopularRvPopularList.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.line_divider));
        mFPopularRvPopularList.setNestedScrollingEnabled(true);
        ((SimpleItemAnimator) mFPopularRvPopularList.getItemAnimator()).setSupportsChangeAnimations(false);
        mFPopularRvPopularList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        BaseActivity.runLayoutAnimation(mFPopularRvPopularList);

        mFPopularRvPopularList.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, final int position) {
                // Every fourth item is a banner ad
                if (position % 4 != 0) {
                    // Opening details needs a network connection; otherwise only a message is
                    // shown.
                    if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                        final Intent videoDetails = new Intent(getActivity(), VideoDetailsActivity.class);
                        // This cast depends on the position check above and on the layout built by
                        // insertAds.
                        videoDetails.putExtra("pass_video_data", (VideoListResponse.VideoItem) items.get(position));
                        // The index counts banners too; onActivityResult matches the returned POS
                        // extra against these same indices.
                        videoDetails.putExtra("VIDEO_POSITION", position);
                        startActivityForResult(videoDetails, 501);
                    } else {
                        if (getActivity() != null) {
                            ((BaseActivity) getActivity()).showMessage(getString(R.string.error_network_no_internet));
                        }
                    }
                }
            }
        }));
        // The first load is not a pull-to-refresh, so the full loader is shown.
        fetchVideos(0, false);
        // Shows or hides the scroll-to-top button by scroll direction; the null checks cover
        // scroll events after unbinding.
        mFPopularRvPopularList.addOnScrollListener(new ScrollDirectionListener(mLayoutManager) {
            @Override
            public void onShow() {
                if (mFPopularFabHideShow != null) {
                    mFPopularFabHideShow.show();
                }
            }

            @Override
            public void onHide() {
                if (mFPopularFabHideShow != null) {
                    mFPopularFabHideShow.hide();
                }
            }
        });


        mFPopularSrlPopularView.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        mFPopularSrlPopularView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mErrorView.setVisibility(View.GONE);
                // Passes true so requestVideos skips the loader while the swipe spinner is already
                // showing.
                fetchVideos(0, true);
            }
        });

        mErrorView.setOnRetryListener(new ErrorView.OnRetryListener() {
            @Override
            public void onRetry() {
                mErrorView.setVisibility(View.GONE);
                // Stops any swipe spinner because this retry shows the loader instead.
                mFPopularSrlPopularView.setRefreshing(false);
                fetchVideos(0, false);
            }
        });

        return mCurrentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles results from the details screen started with code 501 that carry data.
        if (requestCode == 501 && data != null && adapter != null) {
            for (int i = 0; i < items.size(); i++) {
                // A missing POS extra gives -1, which matches no index, so nothing is updated.
                if (data.getIntExtra("POS", -1) == i) {
                    ((VideoListResponse.VideoItem) items.get(i)).setView(data.getStringExtra("VIDEOPOS"));
                    adapter.notifyItemChanged(data.getIntExtra("POS", -1));
                    break;
                }
            }
        }
    }

    /**
     * The toast shows the generic something_went_wrong text whatever code and message are passed;
     * every caller here passes 104.
     */
    public void showError(final int mErrorCode, final String mErrorMessage) {
        hideLoading();

        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showMessage(getString(R.string.something_went_wrong));
        }
    }

    /**
     * Every call in this class asks for page 0.
     */
    public void fetchVideos(final int mPageNo, final boolean mIsPullToRefresh) {
        final VideoQuery mVideoQuery = new VideoQuery();
        mVideoQuery.setPage(mPageNo);
        requestVideos(mVideoQuery, mIsPullToRefresh);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onPrepareOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The host's menu must contain main_search, or findItem returns null and this line throws.
        menu.findItem(R.id.main_search).setVisible(true);
    }

    public void requestVideos(VideoQuery videoQuery, final boolean mIsPullToRefresh) {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            // A pull-to-refresh already shows the swipe spinner, so the loader is only shown for
            // other loads.
            if (!mIsPullToRefresh)
                showLoading(R.string.please_wait);
            apiService.getPopularVideos(videoQuery).enqueue(new Callback<VideoListResponse>() {
                @Override
                public void onResponse(final Call<VideoListResponse> call, final Response<VideoListResponse> response) {
                    // A null body (for example on an HTTP error status) and a body with isSuccess
                    // false both end in showError.
                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            showVideos(response.body());
                        } else {
                            showError(104, response.body().getMessage());
                        }
                    } else {
                        showError(104, TheVideoStatusApp.getInstance().getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(final Call<VideoListResponse> call, final Throwable t) {
                    showError(104, TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
                }
            });
        } else
            showNoInternet();
    }

    public void showVideos(VideoListResponse mVideoList) {
        // A reply that arrives after onDestroyView unbound the views has nothing left to show.
        if (mFPopularRvPopularList == null)
            return;
        hideLoading();
        // The old banners are passed to destroyAds before their references are cleared from the
        // list.
        BaseActivity.destroyAds(items);
        items.clear();
        // An empty or missing video list shows the error view with a retry button instead of rows.
        if (mVideoList != null && mVideoList.getVideos() != null && mVideoList.getVideos().size() != 0) {
            items.addAll(mVideoList.getVideos());
        } else {
            // This must come after hideLoading, which hides the error view.
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setImageVisibility(View.GONE);
            mErrorView.setTitle(getString(R.string.no_popular_video_found));
            mErrorView.setSubtitle("");
            mErrorView.setRetryVisibility(true);
        }
        // Runs in both branches, so an empty result still gets one banner at index 0.
        insertAds();
        loadFirstAd();
        BaseActivity.runLayoutAnimation(mFPopularRvPopularList);
    }

    public void showNoInternet() {
        hideLoading();
        BaseActivity.destroyAds(items);
        items.clear();
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setImage(R.drawable.no_internet_connection);
        mErrorView.setTitle(R.string.error_network_no_internet);
        mErrorView.setSubtitle(getString(R.string.no_internet_connection));
        mErrorView.setRetryButtonText(R.string.error_view_retry);
        mErrorView.setRetryVisibility(true);
        // Tells the adapter the list is now empty so old rows disappear.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void scrollToTop() {
        // Null once the views are unbound, as when the button is tapped after the view is gone.
        if (mFPopularRvPopularList != null)
            mFPopularRvPopularList.smoothScrollToPosition(0);
    }

    /**
     * This runs from network callbacks that may arrive after onDestroyView has unbound the views,
     * so each view is null-checked.
     */
    public void hideLoading() {
        if (mLoader != null) {
            mLoader.setVisibility(View.GONE);
        }
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
        if (mFPopularSrlPopularView != null) {
            mFPopularSrlPopularView.setRefreshing(false);
        }

    }


    /**
     * The message id is not used here; the loader is shown and the swipe spinner is stopped.
     */
    public void showLoading(int mMessage) {
        if (mLoader != null) {
            mLoader.setVisibility(View.VISIBLE);
        }

        if (mFPopularSrlPopularView != null) {
            mFPopularSrlPopularView.setRefreshing(false);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets every bound view field to null, which is why the callbacks check for
        // null.
        unbinder.unbind();
    }

    @OnClick(R.id.fPopular_fabHideShow)
    public void onViewClicked() {
        scrollToTop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes each banner in the list; video items are skipped.
        for (Object item : items) {
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.resume();
            }
        }
    }

    @Override
    public void onPause() {
        // Here the banners are handled before super, while onResume handles them after super.
        for (Object item : items) {
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.pause();
            }
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Destroys the banners still in the list before the fragment goes away.
        for (Object item : items) {
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.destroy();
            }
        }
        super.onDestroy();
    }



}
