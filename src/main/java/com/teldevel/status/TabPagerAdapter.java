package com.teldevel.status;

import android.support.v4.app.j;
import android.support.v4.app.o;

public class TabPagerAdapter extends android.support.v4.app.u
{
	int tabCount;

	public TabPagerAdapter(o fm, int tabCount)
	{
		super(fm);
		this.tabCount = tabCount;
	}

	@Override
	public j getItem(int position)
	{

		// Only positions 0 and 1 have tabs. A tabCount above 2 makes getItem return null.
		switch (position)
		{
			case 0:
				return new TabImages();

			case 1:
				return new TabVideos();

			default:
				return null;
		}
	}

	@Override
	public int getCount()
	{
		return tabCount;
	}
}
