package com.teldevel.videodetails;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.teldevel.BaseActivity;
import com.teldevel.R;
import com.teldevel.TheVideoStatusApp;
import com.teldevel.category.model.VideoListResponse;
import com.teldevel.database.VideoDatabase;
import com.teldevel.utils.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Plays the video passed as pass_video_data, counts the view, records it in the watch history and
 * downloads it on request. The list that opened it gets POS (its VIDEO_POSITION) and VIDEOPOS (the
 * view count the server now has) back.
 */
public class VideoDetailsActivity extends BaseActivity {
    private static final int REQUEST_STORAGE = 3;

    VideoListResponse.VideoItem video;
    int position;
    VideoDatabase database;
    TextView mCategoryAndViewCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        video = (VideoListResponse.VideoItem) getIntent().getSerializableExtra("pass_video_data");
        position = getIntent().getIntExtra("VIDEO_POSITION", -1);
        setupToolbar((Toolbar) findViewById(R.id.toolbar), video.getTitle());

        ((TextView) findViewById(R.id.aDetails_txtTitle)).setText(video.getTitle());
        ((TextView) findViewById(R.id.aDetails_txtLanguage)).setText(video.getLanguageName());
        mCategoryAndViewCount = findViewById(R.id.aDetails_txtCategoryAndViewCount);
        showViewCount();

        VideoView videoView = findViewById(R.id.aDetails_vvVideo);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getString(R.string.server_url) + video.getPath()));
        videoView.start();

        database = new VideoDatabase(this);
        database.addWatchHistory(video);
        countView();

        findViewById(R.id.aDetails_btnDownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(VideoDetailsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    download();
                } else {
                    ActivityCompat.requestPermissions(VideoDetailsActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
                }
            }
        });
    }

    private void showViewCount() {
        mCategoryAndViewCount.setText(String.format("%s • %s views", video.getCategoryName(), video.getView()));
    }

    private void countView() {
        if (!NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            showMessage(R.string.error_network_no_internet);
            return;
        }
        apiService.addView(video.getId()).enqueue(new Callback<VideoListResponse>() {
            @Override
            public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {
                VideoListResponse body = response.body();
                if (body != null && body.isSuccess() && body.getVideos() != null && !body.getVideos().isEmpty()) {
                    video.setView(body.getVideos().get(0).getView());
                    showViewCount();
                } else {
                    showMessage(body != null && body.getMessage() != null ? body.getMessage() : getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<VideoListResponse> call, Throwable t) {
                showMessage(R.string.error_network_client_error);
            }
        });
    }

    /**
     * Saves the video as <title>_<id>.mp4 in the app_name folder at the storage root, the folder
     * that the downloads screen reads, and adds its downloads row.
     */
    private void download() {
        if (!NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            showMessage(R.string.error_network_no_internet);
            return;
        }
        showMessage(R.string.downloading);
        apiService.downloadFile(getString(R.string.server_url) + video.getPath()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                File folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
                folder.mkdirs();
                File file = new File(folder, video.getTitle() + "_" + video.getId() + ".mp4");
                if (response.body() == null) {
                    showMessage(R.string.something_went_wrong);
                    return;
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(response.body().bytes());
                    database.addDownload(video);
                    showMessage(R.string.download_complete);
                } catch (IOException e) {
                    showMessage(R.string.something_went_wrong);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showMessage(R.string.error_network_client_error);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                download();
            } else {
                showMessage(R.string.enable_permission);
            }
        }
    }

    @Override
    public void finish() {
        Intent result = new Intent();
        result.putExtra("POS", position);
        result.putExtra("VIDEOPOS", video.getView());
        setResult(RESULT_OK, result);
        super.finish();
    }
}
