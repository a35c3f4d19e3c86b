/*
 * Supplies the pager's pages: position 0 gets a new TabImages, position 1 a new TabVideos, and the
 * page count is the tabCount given to the constructor.
 */
package com.teldevel.status;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class TabPagerAdapter extends FragmentStatePagerAdapter
{
	int tabCount;

	public TabPagerAdapter(FragmentManager fm, int tabCount)
	{
		super(fm);
		this.tabCount = tabCount;
	}

	@Override
	public Fragment getItem(int position)
	{

		switch (position)
		{
			case 0:
				return new TabImages();

			case 1:
				return new TabVideos();

			default:
				// Positions other than 0 and 1 return null, so every page getCount allows has a
				// fragment only while tabCount is at most 2.
				return null;
		}
	}

	@Override
	public int getCount()
	{
		return tabCount;
	}
}
