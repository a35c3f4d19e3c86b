/*
 * Hosts two tabs, Images and Videos, above a ViewPager whose pages come from TabPagerAdapter. Tab
 * selection and page selection are kept in step in both directions. Views are bound in
 * onCreateView and unbound in onDestroyView, so those fields are valid only while the view exists.
 * The fragment also takes part in the options menu so that it can hide the search item.
 */
package com.teldevel.status;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.teldevel.R;

public class StatusFragment extends Fragment {
    /**
     * Set in onCreateView; onDestroyView relies on it being non-null.
     */
    private Unbinder unbinder;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.pager)
    ViewPager mPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Adding Tabs
        mTabLayout.addTab(mTabLayout.newTab().setText("Images"));
        mTabLayout.addTab(mTabLayout.newTab().setText("Videos"));

        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Uses the child fragment manager so that the pages belong to this fragment. The page
        // count comes from the tabs added above, which is 2 here.
        final TabPagerAdapter mPagerAdapter = new TabPagerAdapter(getChildFragmentManager(),
                mTabLayout.getTabCount());

        mPager.setAdapter(mPagerAdapter);
        // Swiping pages updates the selected tab; the tab listener below does the reverse.
        mPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onPrepareOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true);
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hides search while this fragment is shown; the item must exist in the host's menu, or
        // findItem has nothing to hide.
        menu.findItem(R.id.main_search).setVisible(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; it must be paired with each onCreateView exactly once.
        unbinder.unbind();
    }
}
