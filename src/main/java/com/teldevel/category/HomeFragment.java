/*
 * Shows a feed of videos with banner ads mixed in, loaded by one API call and renewed by swipe,
 * retry or reload. loadVideos fills the shared requestParams and calls fetchVideos, whose reply
 * reaches showVideos, showError or showNoInternet. showVideos replaces items with the new videos,
 * insertAdViews puts an AdView at every fourth index, and loadAdAt loads those ads one after
 * another. The click handler and loadAdAt both depend on ads sitting at indices divisible by four.
 * Tapping a video opens VideoDetailsActivity, whose result updates that row.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.teldevel.BaseActivity;
import com.teldevel.R;
import com.teldevel.TheVideoStatusApp;
import com.teldevel.api.ApiClient;
import com.teldevel.api.ApiService;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class HomeFragment extends Fragment {

    /**
     * Set in onCreateView before the first loadVideos call.
     */
    public ApiService apiClient;
    /**
     * Only ever set, to 0, by the refresh listener; every load in this fragment asks for page 0.
     */
    int page;
    /**
     * Mixed list of VideoListResponse.VideoItem and AdView objects, created in onCreateView and
     * given to the adapter; showVideos, showNoInternet and reload clear and refill it in place.
     */
    ArrayList<Object> items;
    VideoAdapter videoAdapter;
    /**
     * One VideoQuery is reused for every request; loadVideos overwrites all of its fields before
     * each call.
     */
    VideoQuery requestParams = new VideoQuery();
    @BindView(R.id.fHome_rvHomeList)
    RecyclerView mFHomeRvHomeList;
    @BindView(R.id.fHome_rlMainView)
    RelativeLayout mFHomeRlMainView;
    @BindView(R.id.fHome_srlHomeView)
    SwipeRefreshLayout mFHomeSrlHomeView;
    @BindView(R.id.a_videoList_fabHideShow)
    FloatingActionButton mAVideoListFabHideShow;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    @BindView(R.id.loader)
    Loader mLoader;
    private Unbinder unbinder;

    public HomeFragment() {
    }

    /**
     * Language, category and tag ids are always -1, so only the sort order and page change between
     * requests. isBackground true skips the loader because the swipe spinner is already showing.
     */
    private void loadVideos(int orderBy, int page, boolean isBackground) {
        //set request params
        requestParams.setLanguageId(-1);
        requestParams.setCategoryId(-1);
        requestParams.setOrderBy(orderBy);
        requestParams.setTagId(-1);
        requestParams.setPage(page);

        //call fetch videos method for get videos using api
        fetchVideos(requestParams, isBackground);
    }

    /**
     * insertAdViews places an ad at index 0 whenever the fragment is attached, so the chain starts
     * there.
     */
    private void loadFirstAd() {
        // Load the first banner ad in the items list (subsequent ads will be loaded
        // automatically in sequence).
        loadAdAt(0);
    }

    private void insertAdViews() {
        // Each insert grows the list by one, so a step of 4 leaves three videos between ads. With
        // 6 videos, ads go in at 0 (size 7), 4 (size 8) and 8 (size 9), then i=12 exceeds 9 and
        // the loop stops: ad, v1, v2, v3, ad, v4, v5, v6, ad. With no videos one ad is still
        // inserted at 0. While detached, no ad is added.
        for (int i = 0; i <= items.size(); i += 4) {
            final AdView adView;
            if (getActivity() != null) {
                adView = new AdView(getActivity());
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(getResources()
                        .getString(R.string.banner));
                items.add(i, adView);
            }
        }
    }

    /**
     * Ads load one at a time: this ad's listener, on success or failure, moves on to position + 4,
     * and the chain ends once that index is past the end of the list. If the item there is not an
     * AdView, a ClassCastException is thrown, so ad slots must stay at multiples of four.
     */
    private void loadAdAt(final int position) {
        if (position >= items.size()) {
            return;
        }
        Object item = items.get(position);
        if (!(item instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + position + " to be a banner ad"
                    + " ad.");
        }

        final AdView adView = (AdView) item;
        // Set an AdListener on the AdView to wait for the previous banner ad
        // to finish loading before loading the next ad in the items list.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Load the next ad in the items list.
                super.onAdLoaded();
                loadAdAt(position + 4);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The previous banner ad failed to load. Call this method again to load
                // the next ad in the items list.
                Log.e("MainActivity", "The previous banner ad failed to load. Attempting to"
                        + " load the next banner ad in the items list.");
                loadAdAt(position + 4);
            }
        });

        // Load the banner ad.
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View fragmentView = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, fragmentView);

        //set api client to load data
        apiClient = ApiClient.getApiService();
        // Created before the adapter so the adapter, the click handler and the callbacks all work
        // on this same list.
        items = new ArrayList<>();

        videoAdapter = new VideoAdapter(getActivity(), items);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mFHomeRvHomeList.setLayoutManager(mLayoutManager);
        mFHomeRvHomeList.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.line_divider));
        mFHomeRvHomeList.setNestedScrollingEnabled(true);
        ((SimpleItemAnimator) mFHomeRvHomeList.getItemAnimator()).setSupportsChangeAnimations(false);
        mFHomeRvHomeList.setAdapter(videoAdapter);


        // The first load runs in the foreground, so the loader shows; the order is the
        // "select_sort" value read from the "video_details" preferences.
        loadVideos(PreferenceUtils.getSelectedSort(getActivity(), "video_details", "select_sort", 1), 0, false);
        mFHomeRvHomeList.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Indices divisible by four hold AdViews, so taps there are ignored; any other
                // index is cast to VideoItem.
                if (position % 4 != 0) {
                    if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                        Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
                        intent.putExtra("pass_video_data", (VideoListResponse.VideoItem) items.get(position));
                        // The index goes along with the video; onActivityResult reads a "POS"
                        // extra from the result to find the row to update.
                        intent.putExtra("VIDEO_POSITION", position);
                        // The result with code 501 is handled in onActivityResult below.
                        startActivityForResult(intent, 501);
                    } else {
                        if (getActivity() != null)
                            ((BaseActivity) getActivity())
                                    .showMessage(getString(R.string.error_network_no_internet));
                    }
                }
            }
        }));

        // Shows the scroll-to-top button for one scroll direction and hides it for the other; the
        // null checks guard the bound field.
        mFHomeRvHomeList.addOnScrollListener(new ScrollDirectionListener(mLayoutManager) {
            @Override
            public void onShow() {
                if (mAVideoListFabHideShow != null)
                    mAVideoListFabHideShow.show();
            }

            @Override
            public void onHide() {
                if (mAVideoListFabHideShow != null)
                    mAVideoListFabHideShow.hide();
            }
        });
        //Set the colors for refresh animation
        mFHomeSrlHomeView.setColorSchemeColors(Color.RED,
                Color.GREEN, Color.BLUE, Color.CYAN);
        //on refresh call fetch data to refresh data
        mFHomeSrlHomeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mErrorView.setVisibility(View.GONE);
                // A background load: the swipe spinner stays up instead of the loader until
                // hideLoading stops it.
                page = 0;
                loadVideos(PreferenceUtils.getSelectedSort(getActivity(), "video_details", "select_sort", 1), page, true);
            }
        });

        mErrorView.setOnRetryListener(new ErrorView.OnRetryListener() {
            @Override
            public void onRetry() {
                mErrorView.setVisibility(View.GONE);
                // Stops any swipe spinner; the foreground load that follows shows the loader.
                mFHomeSrlHomeView.setRefreshing(false);
                loadVideos(PreferenceUtils.getSelectedSort(getActivity(), "video_details", "select_sort", 1), 0, false);
            }
        });
        return fragmentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 501 that carry data are handled. The loop finds the index equal
        // to the "POS" extra; a missing extra (-1) or an index past the end matches nothing.
        // Example: POS 5 sets item 5's view to the "VIDEOPOS" string and redraws row 5.
        if (requestCode == 501 && data != null) {
            if (videoAdapter != null) {
                for (int i = 0; i < items.size(); i++) {
                    if (data.getIntExtra("POS", -1) == i) {
                        ((VideoListResponse.VideoItem) items.get(i)).setView(data.getStringExtra("VIDEOPOS"));
                        videoAdapter.notifyItemChanged(data.getIntExtra("POS", -1));
                        break;
                    }
                }
            }
        }
    }

    /**
     * This method is use to handle error or exception came from response
     *
     * @param requestCode
     * @param errorCode
     */
    public void showError(int requestCode, String errorCode) {
        // requestCode (102 here) and errorCode are not used; the same something_went_wrong message
        // is shown, only while attached.
        hideLoading();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showMessage(getString(R.string.something_went_wrong));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onPrepareOptionsMenu below to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.findItem(R.id.main_search).setVisible(true);
    }

    /**
     * @param requestParams add request params for get videos by using api
     * @param isBackground  show pogressbar or not
     */
    public void fetchVideos(VideoQuery requestParams, final boolean isBackground) {
        //checking internet connection
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            // Background loads skip showLoading so the swipe spinner is the only indicator.
            if (!isBackground)
                //hitting api on background threat to fetch data
                showLoading(R.string.please_wait);

            // A body with isSuccess goes to showVideos; an unsuccessful body, a null body
            // (Retrofit's case for non-2xx replies) or a transport failure go to showError with
            // code 102. Offline, no request is made.
            apiClient.getVideos(requestParams).enqueue(new Callback<VideoListResponse>() {
                @Override
                public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {

                    /**
                     * If there is no response in object than show error message
                     */
                    if (response.body() != null) {
                        //checking response status if true than call showVideos() method
                        if (response.body().isSuccess()) {
                            showVideos(response.body());
                        } else {
                            showError(102, response.body().getMessage());
                        }
                    } else {
                        showError(102, TheVideoStatusApp.getInstance().getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<VideoListResponse> call, Throwable t) {
                    showError(102, TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
                }
            });
        } else {
            //call when don't have internet connection
            showNoInternet();
        }
    }

    /**
     * Old items, ads included, are passed to BaseActivity.destroyAds and the list is emptied, so
     * each reply replaces the whole feed. A null or empty reply shows no_video_found with a retry
     * button, and insertAdViews still adds one ad at index 0.
     */
    public void showVideos(VideoListResponse response) {
        // A reply that arrives after onDestroyView unbound the views has nothing left to show.
        if (mFHomeRvHomeList == null)
            return;
        hideLoading();
        BaseActivity.destroyAds(items);
        items.clear();

        //checking if video list is null or empty
        if (response == null || response.getVideos() == null || response.getVideos().size() == 0) {
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setImageVisibility(View.GONE);
            mErrorView.setTitle(getString(R.string.no_video_found));
            mErrorView.setSubtitle("");
            mErrorView.setRetryVisibility(true);
        } else {
            //adding into video items
            items.addAll(response.getVideos());
        }

        /**
         * Call method insertAdViews() to put ad in between items
         */
        insertAdViews();
        /**
         * Call method loadFirstAd() for load 1st ad
         */
        loadFirstAd();

        BaseActivity.runLayoutAnimation(mFHomeRvHomeList);
    }

    /**
     * Runs synchronously when offline. Unlike the category screen it empties the feed, passing ads
     * to destroyAds first, then shows the retry error and tells the adapter so the old rows
     * disappear.
     */
    public void showNoInternet() {
        hideLoading();
        BaseActivity.destroyAds(items);
        //clear all data
        items.clear();
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setImage(R.drawable.no_internet_connection);
        mErrorView.setTitle(R.string.error_network_no_internet);
        mErrorView.setSubtitle(getString(R.string.no_internet_connection));
        mErrorView.setRetryButtonText(R.string.error_view_retry);
        mErrorView.setRetryVisibility(true);

        if (videoAdapter != null)
            videoAdapter.notifyDataSetChanged();
    }

    public void scrollToTop() {
        if (mFHomeRvHomeList != null) {
            mFHomeRvHomeList.smoothScrollToPosition(0);
        }
    }

    public void hideLoading() {
        if (mLoader != null)
            mLoader.setVisibility(View.GONE);

        if (mErrorView != null)
            mErrorView.setVisibility(View.GONE);

        if (mFHomeSrlHomeView != null)
            mFHomeSrlHomeView.setRefreshing(false);
    }

    /**
     * Used to change the sort order from outside: empties the feed and notifies the adapter at
     * once, so old rows vanish before the foreground load of page 0 with the new order.
     */
    public void reload(int orderBy) {
        if (items != null) {
            BaseActivity.destroyAds(items);
            //clear all data
            items.clear();
            if (videoAdapter != null)
                videoAdapter.notifyDataSetChanged();
        } else {
            items = new ArrayList<>();
        }

        loadVideos(orderBy, 0, false);
    }

    /**
     * The message id is not used; turns the loader on and the swipe spinner off.
     */
    public void showLoading(int message) {
        if (mLoader != null)
            mLoader.setVisibility(View.VISIBLE);

        if (mFHomeSrlHomeView != null)
            mFHomeSrlHomeView.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.a_videoList_fabHideShow)
    public void onViewClicked() {
        // Bound by @OnClick to the floating button, which the scroll listener shows and hides.
        scrollToTop();
    }

    @Override
    public void onResume() {
        // Resumes each AdView before the fragment resumes; items is set in onCreateView, which
        // runs before onResume.
        for (Object item : items)
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.resume();
            }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Pauses each AdView in the feed before the fragment pauses.
        for (Object item : items)
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.pause();
            }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Destroys the AdViews still in the list; onDestroyView has already run, but items still
        // holds the last ads inserted.
        for (Object item : items)
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.destroy();
            }

        super.onDestroy();
    }

}
