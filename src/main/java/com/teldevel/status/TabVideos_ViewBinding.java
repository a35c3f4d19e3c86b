/*
 * Connects TabVideos fields to views in its layout. The constructor looks up the video
 * RecyclerView, the SwipeRefreshLayout and the ErrorView under the given source view and stores
 * them on the target. unbind sets those fields back to null and can run only once per binding.
 */
package com.teldevel.status;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldevel.R;
import com.teldevel.widget.ErrorView;

public class TabVideos_ViewBinding implements Unbinder
{
	private TabVideos target;

	
	/**
	 * Each lookup is required: findRequiredViewAsType throws if the id is missing under source or
	 * the view is not of the given class, and the quoted field name appears in that error.
	 */
	public TabVideos_ViewBinding(TabVideos target, View source)
	{
		this.target = target;

		target.mTVideoRvVideosList = Utils.findRequiredViewAsType(source, R.id.tVideo_rvVideosList, "field 'mTVideoRvVideosList'", RecyclerView.class);
		target.mTVideoSrlVideoView = Utils.findRequiredViewAsType(source, R.id.tVideo_srlVideoView, "field 'mTVideoSrlVideoView'", SwipeRefreshLayout.class);
		target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
	}

	
	@Override
	public void unbind()
	{
		TabVideos target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target before the fields marks the binding as spent, so a second unbind fails
		// the null check above instead of clearing again.
		this.target = null;

		target.mTVideoRvVideosList = null;
		target.mTVideoSrlVideoView = null;
		target.mErrorView = null;
	}
}
