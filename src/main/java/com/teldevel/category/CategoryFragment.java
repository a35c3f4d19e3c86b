/*
 * Shows two lists fed by one API call: a horizontal strip of languages and a vertical list of
 * categories, both built over the shared static lists MainActivity.languages and
 * MainActivity.categories. onCreateView binds the views and starts fetchCategories, then attaches
 * the adapters. The asynchronous reply later reaches showCategories, showError or showNoInternet,
 * which refill those lists and switch the loader, swipe spinner and ErrorView. Tapping either list
 * opens VideoListActivity for the tapped language or category. Swipe-to-refresh and the error
 * view's retry button both run fetchCategories again.
 */
package com.teldevel.category;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.teldevel.BaseActivity;
import com.teldevel.R;
import com.teldevel.TheVideoStatusApp;
import com.teldevel.api.ApiClient;
import com.teldevel.api.ApiService;
import com.teldevel.category.adapter.CategoryAdapter;
import com.teldevel.category.adapter.LanguageAdapter;
import com.teldevel.category.model.CategoryFilter;
import com.teldevel.utils.Loader;
import com.teldevel.utils.NetworkUtils;
import com.teldevel.utils.RecyclerItemClickListener;
import com.teldevel.utils.SpaceItemDecoration;
import com.teldevel.widget.ErrorView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class CategoryFragment extends Fragment {
    /**
     * Built over MainActivity.categories; showCategories refills that list and then calls
     * notifyDataSetChanged on this adapter, as it does for languageAdapter with
     * MainActivity.languages.
     */
    CategoryAdapter categoryAdapter;
    LanguageAdapter languageAdapter;
    @BindView(R.id.fCategory_rvLanguage)
    RecyclerView mFCategoryRvLanguage;
    @BindView(R.id.fCategory_rvCategory)
    RecyclerView mFCategoryRvCategory;
    @BindView(R.id.fCategory_rlMainView)
    RelativeLayout mFCategoryRlMainView;
    @BindView(R.id.aCategory_srlVideoView)
    SwipeRefreshLayout mFCategorySRLVideoView;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    @BindView(R.id.loader)
    Loader mLoader;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which sets every
     * bound view field back to null.
     */
    Unbinder unbinder;
    /**
     * Assigned in onCreateView just before the first fetchCategories, which needs it set.
     */
    private ApiService apiClient;

    public CategoryFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View fragmentView = inflater.inflate(R.layout.fragment_category, container, false);
        // Must run before any @BindView field below is used; the binding throws if a required id
        // is missing from fragment_category.
        unbinder = ButterKnife.bind(this, fragmentView);

        // The screen name is reported only while attached, since getActivity() is cast to
        // BaseActivity to reach its firebaseAnalytics field.
        if (getActivity() != null)
            ((BaseActivity) getActivity()).firebaseAnalytics.setCurrentScreen(getActivity(), getActivity().getResources().getString(R.string.categories), null);

        //set api client to load data
        apiClient = ApiClient.getApiService();
        // When online this only enqueues the request, and its reply runs later on the main thread,
        // after the adapters below exist. When offline it calls showNoInternet at once, before the
        // adapters are created.
        fetchCategories();

        categoryAdapter = new CategoryAdapter(getActivity(), MainActivity.categories);
        languageAdapter = new LanguageAdapter(getActivity(), MainActivity.languages);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mFCategoryRvLanguage.setLayoutManager(mLayoutManager);
        mFCategoryRvLanguage.setNestedScrollingEnabled(true);
        mFCategoryRvLanguage.setAdapter(languageAdapter);
        languageAdapter.notifyDataSetChanged();

        //On category item click listener
        mFCategoryRvCategory.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Connectivity is checked before leaving the screen; offline, only a message is
                // shown and no activity starts.
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                    Intent intent = new Intent(getActivity(), VideoListActivity.class);
                    intent.putExtra("category_name", MainActivity.categories.get(position).getName());
                    intent.putExtra("category_id", MainActivity.categories.get(position).getId());
                    // A category tap sends -1 as the language id, so only the category id is set;
                    // the language tap below does the reverse.
                    intent.putExtra("language_id", -1);
                    startActivity(intent);
                } else {
                    ((BaseActivity) getActivity())
                            .showMessage(getString(R.string.error_network_no_internet));
                }
            }
        }));

        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mFCategoryRvCategory.setLayoutManager(mLayoutManager2);
        mFCategoryRvCategory.addItemDecoration(new SpaceItemDecoration(8));
        mFCategoryRvCategory.setNestedScrollingEnabled(true);
        mFCategoryRvCategory.setAdapter(categoryAdapter);
        categoryAdapter.notifyDataSetChanged();

        //On language item click listener
        mFCategoryRvLanguage.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                    Intent intent = new Intent(getActivity(), VideoListActivity.class);
                    intent.putExtra("language_name", MainActivity.languages.get(position).getValue());
                    intent.putExtra("language_id", MainActivity.languages.get(position).getId());
                    intent.putExtra("category_id", -1);
                    startActivity(intent);
                } else {
                    ((BaseActivity) getActivity())
                            .showMessage(getString(R.string.error_network_no_internet));
                }
            }
        }));

        //Set the colors for refresh animation
        mFCategorySRLVideoView.setColorSchemeColors(Color.RED,
                Color.GREEN, Color.BLUE, Color.CYAN);

        //on refresh call fetch data to refresh data
        mFCategorySRLVideoView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears an earlier error before refetching; fetchCategories then calls
                // showLoading, which stops this swipe spinner and shows the loader instead.
                mErrorView.setVisibility(View.GONE);
                fetchCategories();
            }
        });

        mErrorView.setOnRetryListener(new ErrorView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Stops any swipe spinner so only the loader is visible while the retried fetch
                // runs.
                mFCategorySRLVideoView.setRefreshing(false);
                mErrorView.setVisibility(View.GONE);
                fetchCategories();
            }
        });

        return fragmentView;
    }

    /**
     * Hides the loading indicators and shows the same something_went_wrong message whatever
     * requestCode or errorMessage holds; nothing is shown when detached.
     */
    public void showError(int requestCode, String errorMessage) {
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
        // Shows the main_search item of the host's menu while this fragment is displayed.
        menu.findItem(R.id.main_search).setVisible(true);
    }

    /**
     * Both lists are cleared first, so each reply replaces everything. A null response leaves them
     * empty without notifying the adapters. Categories and languages are handled separately: a
     * reply with 0 categories and 3 languages shows the no_category_found error with no retry
     * button and still fills the language strip with three entries.
     */
    public void showCategories(CategoryFilter response) {
        // A reply that arrives after onDestroyView unbound the views has nothing left to show.
        if (mErrorView == null)
            return;
        hideLoading();
        //clearing language and category list
        MainActivity.languages.clear();
        MainActivity.categories.clear();

        //checking if response object is null
        if (response != null) {
            //checking if category list is empty or null
            if (response.getCategories() == null || response.getCategories().size() == 0) {
                mErrorView.setVisibility(View.VISIBLE);
                mErrorView.setImageVisibility(View.GONE);
                mErrorView.setTitle(getString(R.string.no_category_found));
                mErrorView.setSubtitle("");
                mErrorView.setRetryVisibility(false);
            } else
                //adding all categories into list
                MainActivity.categories.addAll(response.getCategories());

            // Runs in both branches so rows removed by the clear above disappear even when no
            // categories arrive.
            categoryAdapter.notifyDataSetChanged();

            //checking if language list is empty or null
            if (response.getLanguages() != null && response.getLanguages().size() != 0)
                //adding all languages into list
                MainActivity.languages.addAll(response.getLanguages());

            languageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each view is null-checked because a network callback can arrive after onDestroyView has
     * unbound them (the binding sets them to null).
     */
    public void hideLoading() {
        // Because the error view is hidden here, callers that want it visible, such as
        // showCategories and showNoInternet, must make it visible again after calling this.
        if (mLoader != null)
            mLoader.setVisibility(View.GONE);

        if (mErrorView != null)
            mErrorView.setVisibility(View.GONE);

        if (mFCategorySRLVideoView != null)
            mFCategorySRLVideoView.setRefreshing(false);
    }

    /**
     * Runs synchronously from fetchCategories when offline, which during onCreateView happens
     * before the adapters are created; hence the null checks on them. The shared lists are not
     * cleared, so rows already loaded stay in them.
     */
    public void showNoInternet() {
        hideLoading();
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setImage(R.drawable.no_internet_connection);
        mErrorView.setTitle(R.string.error_network_no_internet);
        mErrorView.setSubtitle(getString(R.string.no_internet_connection));
        mErrorView.setRetryButtonText(R.string.error_view_retry);
        mErrorView.setRetryVisibility(true);

        if (languageAdapter != null)
            languageAdapter.notifyDataSetChanged();

        if (categoryAdapter != null)
            categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Requests are tagged 101 for showError. Online: showLoading, then the call is enqueued; a
     * body with isSuccess goes to showCategories, an unsuccessful or missing body and any
     * transport failure go to showError. Offline: no request is made and showNoInternet runs.
     */
    public void fetchCategories() {
        //checking internet connection
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            //hitting api on background threat to fetch data
            showLoading(R.string.please_wait);
            apiClient.getCategories().enqueue(new Callback<CategoryFilter>() {
                @Override
                public void onResponse(Call<CategoryFilter> call, Response<CategoryFilter> response) {
                    /**
                     * If there is no response in object than show error message
                     */
                    if (response.body() != null) {
                        //checking response status if true than call showCategories() method
                        if (response.body().isSuccess()) {
                            showCategories(response.body());
                        } else {
                            showError(101, response.body().getMessage());
                        }
                    } else {
                        showError(101, TheVideoStatusApp.getInstance().getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<CategoryFilter> call, Throwable t) {
                    showError(101, TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
                }
            });
        } else {
            //call when don't have internet connection
            showNoInternet();
        }
    }

    /**
     * The message id is not used. Shows the loader and stops the swipe spinner, so during a
     * refresh the loader replaces the pull-down indicator; unlike hideLoading it expects mLoader
     * to be bound.
     */
    public void showLoading(int message) {
        mLoader.setVisibility(View.VISIBLE);

        if (mFCategorySRLVideoView != null)
            mFCategorySRLVideoView.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this every bound view field is null; replies still in flight rely on the null
        // checks in showCategories and hideLoading.
        unbinder.unbind();
    }
}
