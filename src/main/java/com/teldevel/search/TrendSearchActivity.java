/*
 * Shows a list of trending videos and a list of search keywords, both fetched from the API, and
 * lets the user search by typing. onResume calls loadTrends. A successful trend response fills
 * trendList through showTrendList, which then calls loadSearchResults, so keywords are requested
 * only after trends succeed. Each keyword response attaches a new adapter, and the search box
 * filters that adapter as the user types. Tapping a trend opens video details, while tapping a
 * keyword or pressing the keyboard search action opens SearchVideoActivity with a SearchItem.
 */
package com.teldevel.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.teldevel.search.adapter.SearchAdapter;
import com.teldevel.search.adapter.TrendAdapter;
import com.teldevel.search.model.SearchResponse;
import com.teldevel.utils.Loader;
import com.teldevel.utils.NetworkUtils;
import com.teldevel.utils.RecyclerItemClickListener;
import com.teldevel.videodetails.VideoDetailsActivity;
import com.teldevel.widget.DividerItemDecoration;
import com.teldevel.widget.ErrorView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Locale;

public class TrendSearchActivity extends BaseActivity {

    @BindView(R.id.aSearch_ivBack)
    ImageView mASearchIvBack;
    @BindView(R.id.aSearch_edtSearchKeyword)
    EditText mASearchEdtSearchKeyword;
    @BindView(R.id.aSearch_lblTrending)
    TextView mASearchLblTrending;
    @BindView(R.id.aSearch_rvSearchList)
    RecyclerView mASearchRvSearchList;
    @BindView(R.id.aSearch_rvTrendList)
    RecyclerView mASearchRvTrendList;
    @BindView(R.id.aSearch_llSearchView)
    RelativeLayout mASearchLlSearchView;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    @BindView(R.id.loader)
    Loader mLoader;
    /**
     * Backing list for trendAdapter. It is the instance handed to the adapter in onCreate, so it
     * is cleared and refilled in place rather than replaced.
     */
    ArrayList<VideoListResponse.VideoItem> trendList;
    /**
     * Backing list for the keyword adapter and the source for keyword taps. It is refilled in
     * place on each keyword response.
     */
    ArrayList<SearchResponse.SearchItem> searchResults;
    /**
     * Stays null until the first keyword response arrives, which is why the text watcher checks it
     * before filtering.
     */
    SearchAdapter searchAdapter;
    TrendAdapter trendAdapter;
    private Unbinder unbinder;

    /**
     * Hides the loader and shows msg. The request code is 107 from the trend calls and 105 from
     * the keyword calls.
     */
    public void showError(int requestCode, String msg) {
        hideLoader();
        TrendSearchActivity.this.showMessage(msg);
    }

    /**
     * Clears the list before the null and empty checks, so a response without videos leaves the
     * trend list empty instead of showing old items.
     */
    public void showTrendList(VideoListResponse videoListResponse) {
        hideLoader();
        trendList.clear();
        if (videoListResponse != null) {
            if (videoListResponse.getVideos() != null && videoListResponse.getVideos().size() != 0) {
                trendList.addAll(videoListResponse.getVideos());
            }
        }
        trendAdapter.notifyDataSetChanged();
        // Keyword loading starts only here, so a missing or failed trend response means no keyword
        // request is made at all.
        loadSearchResults();
    }

    /**
     * Uses the same clear-then-fill steps as showTrendList, but attaches a new SearchAdapter on
     * every call, replacing the adapter that the text watcher filters.
     */
    public void showSearchResults(SearchResponse searchResponse) {
        hideLoader();
        searchResults.clear();
        if (searchResponse != null) {
            if (searchResponse.getItems() != null && searchResponse.getItems().size() != 0) {
                searchResults.addAll(searchResponse.getItems());
            }
        }
        searchAdapter = new SearchAdapter(TrendSearchActivity.this, searchResults);
        mASearchRvSearchList.setAdapter(searchAdapter);
        searchAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.aSearch_ivBack)
    public void backClick(View view) {
        onBackPressed();
    }

    // 0 shows the trending list, any other value the search list
    public void switchList(int typePosition) {
        switch (typePosition) {
            case 0:
                mASearchLblTrending.setVisibility(View.VISIBLE);
                mASearchRvSearchList.setVisibility(View.GONE);
                mASearchRvTrendList.setVisibility(View.VISIBLE);
                break;
            default:
                mASearchLblTrending.setVisibility(View.GONE);
                mASearchRvSearchList.setVisibility(View.VISIBLE);
                mASearchRvTrendList.setVisibility(View.GONE);
                break;
        }
    }

    public void showLoader(int msgResourceId) {
        // Makes the loader visible; hideLoader or one of the show or error methods hides it again.
        mLoader.setVisibility(View.VISIBLE);
    }

    /**
     * Checks connectivity with the application context, then shows the loader and queues the
     * request asynchronously. Retrofit on Android delivers the callbacks on the main thread, so
     * they can update views directly.
     */
    public void loadTrends() {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            showLoader(R.string.please_wait);
            apiService.getTrendVideos()
                    .enqueue(new Callback<VideoListResponse>() {
                        @Override
                        public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {
                            // A null body, as Retrofit gives for a non-2xx status, shows the
                            // generic error. A body whose isSuccess is false shows the server's
                            // own message.
                            if (response.body() != null)
                                if (response.body().isSuccess())
                                    TrendSearchActivity.this.showTrendList(response.body());
                                else
                                    showError(107, response.body().
                                            getMessage());
                            else
                                showError(107, TrendSearchActivity.this.getString(R.string.something_went_wrong));
                        }

                        @Override
                        public void onFailure(Call<VideoListResponse> call, Throwable t) {
                            // onFailure covers transport and parsing errors, such as a dropped
                            // connection, and shows them as a client network error.
                            showError(107, TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
                        }
                    });
        } else {
            showNoInternet();
        }
    }

    /**
     * Follows the same flow as loadTrends but for keywords, with request code 105. It is reached
     * only from showTrendList.
     */
    public void loadSearchResults() {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            showLoader(R.string.please_wait);
            apiService.getSearchKeywords()
                    .enqueue(new Callback<SearchResponse>() {
                        @Override
                        public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                            if (response.body() != null)
                                if (response.body().isSuccess())
                                    TrendSearchActivity.this.showSearchResults(response.body());
                                else
                                    showError(105, response.body().
                                            getMessage());
                            else
                                showError(105, TrendSearchActivity.this.getString(R.string.something_went_wrong));
                        }

                        @Override
                        public void onFailure(Call<SearchResponse> call, Throwable t) {
                            showError(105, TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
                        }
                    });

        } else {
            showNoInternet();
        }
    }

    public void hideLoader() {
        // mLoader is null once the binding's unbind has cleared it, so a callback arriving after
        // that does not crash here.
        if (mLoader != null)
            mLoader.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding must happen after setContentView and before any field use below, because every
        // view field is null until then.
        unbinder = ButterKnife.bind(this);
        trendList = new ArrayList<>();
        searchResults = new ArrayList<>();
        mASearchLblTrending.setVisibility(View.GONE);
        // A LayoutManager can be attached to only one RecyclerView, so the trend list gets its own
        // instance further down.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mASearchRvSearchList.setLayoutManager(layoutManager);
        mASearchRvSearchList.addItemDecoration(new DividerItemDecoration(TrendSearchActivity.this, R.drawable.line_divider));
        mASearchRvSearchList.addOnItemTouchListener
                (new RecyclerItemClickListener(TrendSearchActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
                    // position indexes searchResults directly, and the chosen item is passed as a
                    // Serializable extra under "search_data".
                    @Override public void onItemClick(View view, int position) {
                        Intent intent = new Intent(TrendSearchActivity.this, SearchVideoActivity.class);
                        intent.putExtra("search_data", searchResults.get(position));
                        startActivity(intent);
                    }

                }));
        mASearchLblTrending.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getApplicationContext());
        mASearchRvTrendList.setLayoutManager(layoutManager1);
        // showTrendList refreshes this adapter only through notifyDataSetChanged, after changing
        // the same trendList passed here.
        trendAdapter = new TrendAdapter(TrendSearchActivity.this, trendList);
        mASearchRvTrendList.setAdapter(trendAdapter);
        mASearchRvTrendList.addItemDecoration(new DividerItemDecoration(TrendSearchActivity.this, R.drawable.line_divider));
        trendAdapter.notifyDataSetChanged();
        mASearchRvTrendList.addOnItemTouchListener
                (new RecyclerItemClickListener(TrendSearchActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {
                        Intent videoIntent = new Intent(TrendSearchActivity.this, VideoDetailsActivity.class);
                        videoIntent.putExtra("pass_video_data", trendList.get(position));
                        startActivity(videoIntent);
                    }

                }));
        mASearchEdtSearchKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (searchAdapter != null) {
                    // Filters with the typed text lowercased in the default locale; for example,
                    // typing "Love" passes "love". Before the first keyword response there is no
                    // adapter, so typing does nothing.
                    searchAdapter.filter(charSequence.toString().toLowerCase(Locale.getDefault()));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mASearchEdtSearchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Handles only the keyboard search action. Other actions return false so the
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Intent videoIntent = new Intent(TrendSearchActivity.this, SearchVideoActivity.class);
                    // The item carries only the trimmed title, and its id stays at the int default
                    // of 0. For example, entering "  dance " sends the title "dance".
                    SearchResponse.SearchItem item = new SearchResponse.SearchItem();
                    if (!isEmpty(mASearchEdtSearchKeyword.getText().toString().trim())) {
                        item.setTitle(mASearchEdtSearchKeyword.getText().toString().trim());
                        videoIntent.putExtra("search_data",
                                item);
                        startActivity(videoIntent);
                    }
                    // Returns true even when the text is blank, so the action is consumed and
                    // nothing opens.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so trends and keywords reload each time the screen returns to the
        // foreground.
        loadTrends();
        super.onResume();
    }


    /**
     * Called instead of making a request when no network is available. It hides any visible loader
     * first.
     */
    public void showNoInternet() {
        hideLoader();
        TrendSearchActivity.this.showMessage(getString(R.string.error_network_no_internet));
    }

}
