/*
 * Shows the user's downloaded videos as a vertical list read from the local database, with a
 * banner ad at every fourth row. onCreate scans the app's folder on external storage once into
 * downloadedFiles. loadVideos then fills the shared items list from the database, builds a
 * DownloadAdapter over that list and the file list, inserts the ads and starts loading them one
 * after another. The adapter calls back into confirmDelete and shareVideo, which match a video to
 * a file by the name "<title>_<id>.mp4"; deleting reloads the whole list. The lifecycle overrides
 * pass pause, resume and destroy on to every ad in items.
 */
package com.teldevel.local;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.teldevel.BaseActivity;
import com.teldevel.R;
import com.teldevel.category.model.VideoListResponse;
import com.teldevel.database.VideoDatabase;
import com.teldevel.utils.DownloadedFile;
import com.teldevel.utils.Loader;
import com.teldevel.widget.DividerItemDecoration;
import com.teldevel.widget.ErrorView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.aVideoList_rvVideoList)
    RecyclerView mAVideoListRvVideoList;
    @BindView(R.id.aVideoList_srlVideoView)
    SwipeRefreshLayout mAVideoListSrlVideoView;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    @BindView(R.id.loader)
    Loader mLoader;
    @BindView(R.id.aVideoList_flView)
    FrameLayout mAVideoMainView;
    /**
     * Replaced by a new adapter on every loadVideos call.
     */
    DownloadAdapter adapter;
    VideoDatabase database;
    VideoListResponse.VideoItem video;
    /**
     * Mixed list shared with the adapter: VideoItem rows plus AdView entries at indices 0, 4, 8
     * and so on once insertBannerAds has run.
     */
    ArrayList<Object> items;
    /**
     * Path of the file chosen by the latest shareVideo call, or null when no downloaded file
     * matched the name.
     */
    String sharePath;
    private File downloadDir;
    /**
     * Snapshot of the download folder taken in onCreate, used to find files by name for sharing
     * and deleting.
     */
    private List<DownloadedFile> downloadedFiles;

    /**
     * Loads one banner, and both listener callbacks move on to the slot four positions later, so
     * ads load one at a time in list order and a failure does not stop the rest. The chain ends
     * once position reaches items.size(). The caller must pass an index where insertBannerAds put
     * an AdView, or a ClassCastException is thrown.
     */
    private void loadBannerAd(final int position) {
        if (position >= items.size()) {
            return;
        }
        Object item = items.get(position);
        if (!(item instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + position + " to be a banner ad ad.");
        }
        final AdView adView = (AdView) item;
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                DownloadActivity.this.loadBannerAd(position + 4);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("MainActivity", "The previous banner ad failed to load."
                        + " Attempting to" + " load the next banner ad in the items list.");
                DownloadActivity.this.loadBannerAd(position + 4);
            }
        });

        adView.loadAd(new AdRequest.Builder().build());
    }

    /*Method to load videos*/
    private void loadVideos() {
        // Old ads are handed to destroyAds while the list still holds them, because clear removes
        // them from items.
        destroyAds(items);
        items.clear();
        Cursor cursor = database.getDownloads();
        // Each row becomes one VideoItem; v_id, v_language_id and v_video_of_day must hold integer
        // text, since Integer.parseInt throws NumberFormatException on anything else, null
        // included.
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                video = new VideoListResponse.VideoItem();
                video.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("v_id"))));
                video.setThumbnail(cursor.getString(cursor.getColumnIndex("v_thumbnail")));
                video.setPath(cursor.getString(cursor.getColumnIndex("v_path")));
                video.setSize(cursor.getString(cursor.getColumnIndex("v_size")));
                video.setView(cursor.getString(cursor.getColumnIndex("v_view")));
                video.setCategoryName(cursor.getString(cursor.getColumnIndex("v_category")));
                video.setTitle(cursor.getString(cursor.getColumnIndex("v_title")));
                video.setLanguageName(cursor.getString(cursor.getColumnIndex("v_language")));
                video.setLanguageId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("v_language_id"))));
                video.setVideoOfDay(Integer.parseInt(cursor.getString(cursor.getColumnIndex("v_video_of_day"))));
                items.add(video);
                cursor.moveToNext();
            }
        } else {
            // An empty result shows the error view as a plain "no downloads" message with no image
            // and no retry button; the list is still attached below.
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setImageVisibility(View.GONE);
            mErrorView.setTitle(getString(R.string.no_download_found));
            mErrorView.setSubtitle("");
            mErrorView.setRetryVisibility(false);
        }
        cursor.close();
        // The adapter keeps this items reference rather than a copy, so the ads inserted after
        // setAdapter are still seen through getItemCount.
        adapter = new DownloadAdapter(this, items, downloadedFiles);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mAVideoListRvVideoList.setLayoutManager(layoutManager);
        mAVideoListRvVideoList.setNestedScrollingEnabled(true);
        ((SimpleItemAnimator) mAVideoListRvVideoList.getItemAnimator()).setSupportsChangeAnimations(false);
        mAVideoListRvVideoList.setAdapter(adapter);
        setupRecyclerView(mAVideoListRvVideoList);
        // Ads are inserted only after all videos are read, so every fourth index holds an ad,
        // matching DownloadAdapter.getItemViewType.
        insertBannerAds();
        loadFirstAd();
    }

    private void loadFirstAd() {
        loadBannerAd(0);
    }

    /**
     * Inserts an AdView at index 0 and at every fourth index after it; each insertion grows the
     * list, so the bound is checked against the new size. With 5 videos: ad at 0 (size 6), ad at 4
     * (size 7), then 8 > 7 stops, giving A V V V A V V. With no videos one ad is still added at 0.
     */
    private void insertBannerAds() {
        for (int i = 0; i <= items.size(); i += 4) {
            final AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getResources().getString(R.string.banner));
            items.add(i, adView);
        }
    }

    /**
     * On yes, removes the database row, deletes the downloaded file named "<title>_<id>.mp4" and
     * reloads the list from the database; on no, nothing changes.
     */
    public void confirmDelete(final VideoListResponse.VideoItem item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.delete);
        builder.setMessage(R.string.delete_video_description);
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                database.deleteDownload(String.valueOf(item.getId()), item.getCategoryName(), item.getTitle());
                // Only the first file with that name is deleted; if none matches, only the
                // database row goes.
                for (int j = 0; j < downloadedFiles.size(); j++) {
                    String url = item.getTitle() + "_" + item.getId() + ".mp4";
                    if (url.equals(downloadedFiles.get(j).getName())) {
                        File file = new File(downloadedFiles.get(j).getPath());
                        file.delete();
                        break;
                    }
                }
                loadVideos();
            }
        });
        builder.show();
    }

    /**
     * Finds the downloaded file with the given name and sends it through an ACTION_SEND intent to
     * one target package. If several entries match, the last one wins; if none match, nothing is
     * sent.
     */
    public void shareVideo(String name) {
        // Cleared first, so a name with no file sends nothing rather than the last shared file.
        sharePath = null;
        for (int k = 0; k < downloadedFiles.size(); k++) {
            if (downloadedFiles.get(k).getName().equals(name)) {
                sharePath = downloadedFiles.get(k).getPath();
            }
        }
        if (sharePath != null) {
            Uri uri = contentUri(new File(sharePath));
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("*/*");
            // Same package that DownloadAdapter checks with isAppInstalled before calling here.
            shareIntent.setPackage("com.whatsapp");
            // Lets the receiving app read the URI passed in EXTRA_STREAM.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(shareIntent);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ButterKnife.bind(this);
        mAVideoMainView.setVisibility(View.GONE);
        setupToolbar(mToolbar, getString(R.string.download));
        mAVideoListSrlVideoView.setRefreshing(false);
        // Swipe-to-refresh is turned off; the list reloads only through loadVideos.
        mAVideoListSrlVideoView.setEnabled(false);
        mAVideoListRvVideoList.addItemDecoration(new DividerItemDecoration(this, R.drawable.line_divider));
        downloadedFiles = new ArrayList<>();
        database = new VideoDatabase(this);
        items = new ArrayList<>();
        // Download folder is a directory named after the app at the root of external storage.
        downloadDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/" + getResources()
                .getString(R.string.app_name));

        if (!downloadDir.exists() && !downloadDir.isDirectory()) {
            downloadDir.mkdir();
        }
        // listFiles returns null when the path is not a readable directory, for example if mkdir
        // failed, so the scan is skipped and downloadedFiles stays empty.
        if (downloadDir.listFiles() != null) {
            File[] files = downloadDir.listFiles();
            for (int i = 0; i < files.length; i++) {
                DownloadedFile file = new DownloadedFile();
                file.setPath(files[i].getAbsolutePath());
                file.setName(files[i].getName());
                downloadedFiles.add(file);
            }
        }
        // Runs after downloadedFiles is filled, because the adapter built in loadVideos receives
        // that list.
        loadVideos();
    }

    @Override
    public void onDestroy() {
        // Each AdView in items is destroyed before the activity finishes.
        for (Object item : items) {
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Ads in items are paused and resumed together with the activity.
        for (Object item : items) {
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.pause();
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        for (Object item : items) {
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.resume();
            }
        }
        super.onResume();
    }
}
