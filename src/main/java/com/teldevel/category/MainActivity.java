package com.teldevel.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.teldevel.BaseActivity;
import com.teldevel.R;
import com.teldevel.category.adapter.FragmentAdapter;
import com.teldevel.category.model.CategoryFilter;
import com.teldevel.local.DownloadActivity;
import com.teldevel.local.WatchHistoryActivity;
import com.teldevel.search.TrendSearchActivity;
import com.teldevel.status.StatusFragment;
import com.teldevel.upload_video.UploadActivity;

import java.util.ArrayList;

/**
 * The start: the Home, Popular, Categories and Status pages in tabs, with search, upload,
 * downloads and watch history in the menu.
 */
public class MainActivity extends BaseActivity {
    /**
     * Filled in place by the Categories page; the upload screen's spinners read the same lists.
     */
    public static ArrayList<CategoryFilter.LanguageOption> languages = new ArrayList<>();
    public static ArrayList<CategoryFilter.CategoryItem> categories = new ArrayList<>();

    private static final int[] PAGE_TITLES = {R.string.home, R.string.popular, R.string.categories, R.string.status};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(new HomeFragment());
        adapter.addFragment(new PopularFragment());
        adapter.addFragment(new CategoryFragment());
        adapter.addFragment(new StatusFragment());
        ViewPager pager = findViewById(R.id.main_pager);
        // Every page is made at the start, so the Categories page fills the lists upload needs.
        pager.setOffscreenPageLimit(PAGE_TITLES.length - 1);
        pager.setAdapter(adapter);
        TabLayout tabs = findViewById(R.id.main_tabs);
        tabs.setupWithViewPager(pager);
        for (int i = 0; i < PAGE_TITLES.length; i++) {
            tabs.getTabAt(i).setText(PAGE_TITLES[i]);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.main_search:
                startActivity(new Intent(this, TrendSearchActivity.class));
                return true;
            case R.id.main_upload:
                startActivity(new Intent(this, UploadActivity.class));
                return true;
            case R.id.main_download:
                startActivity(new Intent(this, DownloadActivity.class));
                return true;
            case R.id.main_watch_history:
                startActivity(new Intent(this, WatchHistoryActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
