/*
 * Serves ViewPager pages from a list of fragments added in order through addFragment, and reports
 * the list size as the page count. Fragments must be added before the pager asks for them, because
 * getItem throws for a position past the end.
 */
package com.teldevel.category.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();

    public FragmentAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    public void addFragment(Fragment fragment) {
        this.fragments.add(fragment);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }
}
