package com.teldevel.status;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.teldevel.R;
import com.teldevel.widget.ErrorView;

import java.io.File;
import java.util.ArrayList;

/**
 * The status videos (mp4) that WhatsApp keeps on the phone, each with a thumbnail made from it.
 */
public class TabVideos extends Fragment {
    @BindView(R.id.tVideo_rvVideosList)
    RecyclerView mTVideoRvVideosList;
    @BindView(R.id.tVideo_srlVideoView)
    SwipeRefreshLayout mTVideoSrlVideoView;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_videos, container, false);
        unbinder = ButterKnife.bind(this, view);
        mTVideoRvVideosList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mTVideoSrlVideoView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadVideos();
            }
        });
        loadVideos();
        return view;
    }

    /**
     * A file that gives no thumbnail is not a playable video and is left out.
     */
    private void loadVideos() {
        ArrayList<VideoItem> items = new ArrayList<>();
        for (File file : TabImages.statusFiles(".mp4")) {
            Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
            if (thumbnail != null) {
                VideoItem item = new VideoItem();
                item.setName(file.getName());
                item.setPath(file.getAbsolutePath());
                item.setThumbnail(thumbnail);
                items.add(item);
            }
        }
        // The adapter copies names and paths when it is made, so each scan gets a new one.
        mTVideoRvVideosList.setAdapter(new VideoAdapter(getActivity(), items));
        mTVideoSrlVideoView.setRefreshing(false);
        TabImages.showEmpty(mErrorView, items.isEmpty(), R.string.no_status_video_found);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
