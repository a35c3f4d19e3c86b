/*
 * Shows videos for one search keyword and a list of keyword suggestions, switching between the two
 * lists. onCreate reads the keyword item from the launching intent and sets up both lists. Each
 * onResume fetches the suggestions, and their arrival starts a video search for that keyword,
 * whose result replaces the video list. Both requests run through Retrofit's enqueue and return to
 * the callbacks here, which refill the shared videos and searchResults lists and build fresh
 * adapters over them. Tapping a suggestion opens another instance of this screen for it, and
 * pressing search on the keyboard searches the typed text.
 */
package com.teldevel.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.teldevel.BaseActivity;
import com.teldevel.R;
import com.teldevel.TheVideoStatusApp;
import com.teldevel.category.model.VideoListResponse;
import com.teldevel.search.adapter.TrendAdapter;
import com.teldevel.search.adapter.SearchAdapter;
import com.teldevel.search.model.SearchRequest;
import com.teldevel.search.model.SearchResponse;
import com.teldevel.utils.Loader;
import com.teldevel.utils.NetworkUtils;
import com.teldevel.utils.RecyclerItemClickListener;
import com.teldevel.videodetails.VideoDetailsActivity;
import com.teldevel.widget.CustomEditText;
import com.teldevel.widget.DividerItemDecoration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Activity for search module.
 */
public class SearchVideoActivity extends BaseActivity {

    @BindView(R.id.aSearch_ivBack)
    ImageView mASearchIvBack;

    @BindView(R.id.aSearch_edtSearchKeyword)
    CustomEditText mASearchEdtSearchKeyword;

    @BindView(R.id.aSearch_rvSearchList)
    RecyclerView mASearchRvSearchList;

    @BindView(R.id.aSearch_rvVideoList)
    RecyclerView mASearchRvVideoList;

    @BindView(R.id.loader)
    Loader mLoader;

    @BindView(R.id.aSearch_llSearchView)
    RelativeLayout mASearchLlSearchView;

    /**
     * Backing lists for the two adapters; created in onCreate, then cleared and refilled in place
     * on each response, so adapters built over them see the new contents.
     */
    ArrayList<VideoListResponse.VideoItem> videos;
    ArrayList<SearchResponse.SearchItem> searchResults;
    SearchAdapter searchAdapter;
    TrendAdapter videoAdapter;
    /**
     * Keyword item this screen was opened for; its title is the default search and the default
     * suggestion filter.
     */
    SearchResponse.SearchItem searchData;
    private Unbinder unbinder;

    /**
     * Reset screen.
     */
    private void resetScreen() {
        // Runs on every resume, so coming back to this screen reloads the suggestions and, through
        // them, the videos.
        loadSearchResults();
        hideKeyboard(mASearchEdtSearchKeyword);
    }

    /**
     * errorType is not read here, so the 105 and 106 codes from the callbacks make no difference
     * to what is shown.
     */
    public void showError(int errorType, String errorMessage) {
        hideLoader();
        showSnackbar(mASearchLlSearchView, errorMessage);
    }

    /**
     * Show Video List.
     *
     * @param response : Object containing list of video.
     */
    public void showVideos(VideoListResponse response) {
        hideLoader();
        // Cleared before the empty check, so an empty or failed response still wipes the previous
        // results, and the new adapter below shows an empty list.
        videos.clear();
        if (response == null || response.getVideos() == null || response.getVideos().size() == 0) {
            showMessage("No data found");
        } else {
            // The lists are swapped only when there is data; with no data the visibility stays as
            // it was.
            mASearchRvSearchList.setVisibility(View.GONE);
            mASearchRvVideoList.setVisibility(View.VISIBLE);
            videos.addAll(response.getVideos());
        }

        videoAdapter = new TrendAdapter(this, videos);
        ((SimpleItemAnimator) mASearchRvVideoList.getItemAnimator()).setSupportsChangeAnimations(false);
        mASearchRvVideoList.setAdapter(videoAdapter);
        animateIn(mASearchRvVideoList);
    }

    /**
     * Show search result.
     *
     * @param response : Object containing list of possible search items.
     */
    public void showSearchResults(SearchResponse response) {
        hideLoader();
        SearchRequest request = new SearchRequest();
        // Each suggestion load also searches videos for the screen's own keyword, so searchData
        // must already be set by onCreate.
        request.setKeyword(searchData.getTitle());
        performSearch(request);
        searchResults.clear();
        // A null response, null items or an empty list all leave the suggestion list empty.
        if (response != null && response.getItems() != null && response.getItems().size() != 0) {
            searchResults.addAll(response.getItems());
        }

        // A new adapter is made per response, and the text watcher and focus listener only filter
        // once this field is non-null.
        searchAdapter = new SearchAdapter(this, searchResults);
        mASearchRvSearchList.setAdapter(searchAdapter);
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Perform Search
     *
     * @param request : Object containing the search keyword.
     */
    public void performSearch(SearchRequest request) {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            showLoader(R.string.please_wait);
            // The result arrives on the callback later; the loader shown above stays until
            // showVideos or showError hides it.
            apiService.search(request).enqueue(new Callback<VideoListResponse>() {
                @Override
                public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {
                    // A null body, which Retrofit gives for non-success HTTP codes, and a body
                    // flagged as failed both end in showError with a message; onFailure covers
                    // requests that got no response at all.
                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            showVideos(response.body());
                        } else {
                            showError(106, response.body().getMessage());
                        }
                    } else {
                        showError(106, getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<VideoListResponse> call, Throwable t) {
                    showError(106, TheVideoStatusApp.getInstance()
                            .getString(R.string.error_network_client_error));
                }
            });
        } else {
            showNoNetwork();
        }
    }

    @OnClick(R.id.aSearch_ivBack)
    public void backClick(View view) {
        onBackPressed();
    }

    /**
     * Mode 0 shows the video list; any other value shows the suggestion list.
     */
    public void setResultsView(int mode) {
        if (mode == 0) {
            mASearchRvSearchList.setVisibility(View.GONE);
            mASearchRvVideoList.setVisibility(View.VISIBLE);
        } else {
            mASearchRvSearchList.setVisibility(View.VISIBLE);
            mASearchRvVideoList.setVisibility(View.GONE);
        }
    }

    public void showLoader(int messageId) {
        // messageId is not read; only the loader's visibility changes.
        mLoader.setVisibility(View.VISIBLE);
    }

    /**
     * Load the search suggestion list.
     */
    public void loadSearchResults() {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            showLoader(R.string.please_wait);
            apiService.getSearchKeywords().enqueue(new Callback<SearchResponse>() {
                @Override
                public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            showSearchResults(response.body());
                        } else {
                            showError(105, response.body().getMessage());
                        }
                    } else {
                        showError(105, getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<SearchResponse> call, Throwable t) {
                    showError(105, TheVideoStatusApp.getInstance()
                            .getString(R.string.error_network_client_error));
                }
            });
        } else {
            showNoNetwork();
        }
    }

    public void hideLoader() {
        // Skips the loader when its field is null instead of throwing.
        if (mLoader != null) {
            mLoader.setVisibility(View.GONE);
        }
    }

    public void showNoNetwork() {
        hideLoader();
        // Clears the videos, but only an adapter that already exists is told, so before the first
        // search there is nothing to refresh.
        videos.clear();
        showMessage(R.string.error_network_no_internet);
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videosearch);
        // Must come before any field view is used below, since it fills them from the layout just
        // set.
        unbinder = ButterKnife.bind(this);
        // The launching intent must carry a SearchResponse.SearchItem under search_data, because
        // the next line calls getTitle on it at once.
        searchData = (SearchResponse.SearchItem) getIntent().getSerializableExtra("search_data");
        mASearchEdtSearchKeyword.setText(searchData.getTitle());

        // Created here, before onResume triggers the first request whose callbacks fill them.
        videos = new ArrayList<VideoListResponse.VideoItem>();
        searchResults = new ArrayList<SearchResponse.SearchItem>();
        firebaseAnalytics.setCurrentScreen(this, getResources().getString(R.string.search_video), null);

        /**
         * Recycler view to show search result list item.
         * Whenever a item is clicked, open a new search screen for the clicked item.
         */
        LinearLayoutManager searchLayoutManager = new LinearLayoutManager(getApplicationContext());
        mASearchRvSearchList.setLayoutManager(searchLayoutManager);
        mASearchRvSearchList.addItemDecoration(new DividerItemDecoration(this, R.drawable.line_divider));
        mASearchRvSearchList.addOnItemTouchListener(new RecyclerItemClickListener(SearchVideoActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(SearchVideoActivity.this, SearchVideoActivity.class);
                // Each tap starts another instance of this screen on top, with no transition
                // animation, carrying the tapped suggestion as its search_data.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("search_data", searchResults.get(position));
                startActivity(intent);
            }
        }));

        /**
         * Recycler view to show video list.
         * Whenever an video is clicked, open video details screen with the video details.
         */
        LinearLayoutManager videoLayoutManager = new LinearLayoutManager(getApplicationContext());
        mASearchRvVideoList.setLayoutManager(videoLayoutManager);
        mASearchRvVideoList.addItemDecoration(new DividerItemDecoration(this, R.drawable.line_divider));
        mASearchRvVideoList.addOnItemTouchListener(new RecyclerItemClickListener(SearchVideoActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The results hold videos only, so every position opens videos.get(position).
                Intent intentVideoDetails = new Intent(SearchVideoActivity.this, VideoDetailsActivity.class);
                intentVideoDetails.putExtra("pass_video_data", videos.get(position));
                startActivity(intentVideoDetails);
            }
        }));

        /**
         * Text watcher to filter search result according to user entered text.
         */
        mASearchEdtSearchKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (searchAdapter != null) {
                    // Filtering uses the text lowercased in the default locale, and does nothing
                    // until suggestions have loaded once.
                    searchAdapter.filter(s.toString().toLowerCase(Locale.getDefault()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        /**
         * Ime options for keyboard search press listener.
         * When user will press enter on keyboard, hit the search API.
         */
        mASearchEdtSearchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any search action returns true and is consumed, but a blank or whitespace-only
                // entry sends no request; other actions return false and pass on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SearchRequest request = new SearchRequest();
                    if (!isEmpty(mASearchEdtSearchKeyword.getText().toString().trim())) {
                        request.setKeyword(mASearchEdtSearchKeyword.getText().toString().trim());
                        performSearch(request);
                        hideKeyboard(mASearchEdtSearchKeyword);
                    }
                    return true;
                }
                return false;
            }
        });

        /**
         * Keyboard focus change listener. On focus, shows the keyboard and filters the
         * suggestions by the current search title; otherwise shows the video list.
         */
        mASearchEdtSearchKeyword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus does not by itself switch to the suggestion list, while losing
                // focus always goes back to the video list.
                if (hasFocus) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    if (searchAdapter != null) {
                        searchAdapter.filter(searchData.getTitle().toLowerCase(Locale.getDefault()));
                    }
                } else {
                    mASearchRvSearchList.setVisibility(View.GONE);
                    mASearchRvVideoList.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Screen Resume
     */
    @Override
    protected void onResume() {
        resetScreen();
        super.onResume();
    }
}
