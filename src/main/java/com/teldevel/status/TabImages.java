package com.teldevel.status;

import android.os.Bundle;
import android.os.Environment;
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
 * The status images (jpg, png) that WhatsApp keeps on the phone.
 */
public class TabImages extends Fragment {
    @BindView(R.id.tImage_rvImagesList)
    RecyclerView mTImageRvImagesList;
    @BindView(R.id.tImage_srlImageView)
    SwipeRefreshLayout mTImageSrlImageView;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    private Unbinder unbinder;
    private final ArrayList<VideoEntry> items = new ArrayList<>();
    private ImageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_images, container, false);
        unbinder = ButterKnife.bind(this, view);
        adapter = new ImageAdapter(getActivity(), items);
        mTImageRvImagesList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mTImageRvImagesList.setAdapter(adapter);
        mTImageSrlImageView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadImages();
            }
        });
        loadImages();
        return view;
    }

    private void loadImages() {
        items.clear();
        for (File file : statusFiles(".jpg", ".png")) {
            VideoEntry entry = new VideoEntry();
            entry.setName(file.getName());
            entry.setPath(file.getAbsolutePath());
            items.add(entry);
        }
        adapter.notifyDataSetChanged();
        mTImageSrlImageView.setRefreshing(false);
        showEmpty(mErrorView, items.isEmpty(), R.string.no_status_image_found);
    }

    /**
     * The files in WhatsApp's status folder whose names end with one of the endings.
     */
    static ArrayList<File> statusFiles(String... endings) {
        ArrayList<File> found = new ArrayList<>();
        File[] files = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses").listFiles();
        if (files != null) {
            for (File file : files) {
                for (String ending : endings) {
                    if (file.getName().toLowerCase().endsWith(ending)) {
                        found.add(file);
                    }
                }
            }
        }
        return found;
    }

    static void showEmpty(ErrorView errorView, boolean empty, int titleId) {
        errorView.setVisibility(empty ? View.VISIBLE : View.GONE);
        errorView.setImageVisibility(View.GONE);
        errorView.setTitle(titleId);
        errorView.setSubtitle("");
        errorView.setRetryVisibility(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
