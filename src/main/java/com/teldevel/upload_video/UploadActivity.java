/*
 * Lets the user pick a video and a thumbnail image, enter a title and choose a language and
 * category, then sends everything as one multipart request. Pickers are started with request codes
 * 1 (video) and 104 (image), and onActivityResult stores the chosen paths in fields. The upload
 * button checks those fields against the form and only then builds the body. uploadVideo sends it
 * asynchronously; success closes the screen and any failure hides the loader and shows a snackbar.
 */
package com.teldevel.upload_video;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldevel.BaseActivity;
import com.teldevel.R;
import com.teldevel.TheVideoStatusApp;
import com.teldevel.category.MainActivity;
import com.teldevel.utils.FilePathUtils;
import com.teldevel.utils.Loader;
import com.teldevel.utils.NetworkUtils;
import com.teldevel.widget.ApiResponse;
import com.teldevel.widget.ImageCompressor;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for uploading one video with a thumbnail, title, language and category as a multipart
 * form. Spinner positions index straight into MainActivity.languages and categories, so the
 * spinner adapters must be built from those same lists.
 */
public class UploadActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.aUpload_edtVideoTitle)
    EditText mAUploadEdtVideoTitle;
    @BindView(R.id.aUpload_spLanguage)
    Spinner mAUploadSpLanguage;
    @BindView(R.id.aUpload_flSelectVideo)
    FrameLayout mAUploadFlSelectVideo;
    @BindView(R.id.loader)
    Loader mLoader;
    @BindView(R.id.aUpload_rlMainView)
    RelativeLayout mAUploadRlMainView;
    /**
     * Path of the last video picked, set in onActivityResult; stays null until a video is chosen,
     * which blocks the upload.
     */
    String selectedVideoPath;
    private List<String> selectedVideoPaths;


    @BindView(R.id.aUpload_lblFileName)
    TextView mAUploadLblFileName;
    @BindView(R.id.aUpload_lblThumbnailName)
    TextView mAUploadLblThumbnailName;
    @BindView(R.id.aUpload_spCategory)
    Spinner mAUploadSpCategory;


    /**
     * Reads every URI from ClipData when the picker returned several, otherwise the single data
     * URI, converting each to a file path.
     */
    private List<String> extractVideoPaths(int requestCode, Intent data) {
        List<String> paths = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                paths.add(FilePathUtils.getPath(this, clipData.getItemAt(i).getUri()));
            }
        } else {
            paths.add(FilePathUtils.getPath(this, data.getData()));
        }
        return paths;
    }

    private boolean isWithinSizeLimit(String videoPath) {
        File file = new File(videoPath);
        // Bytes divided twice by 1024, so 5,242,880 bytes is exactly 5.0 and still passes, while
        // one byte more fails.
        double sizeInMb = file.length() / 1024.0 / 1024.0;
        return !(sizeInMb > 5.0);
    }

    private boolean hasStoragePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission() {
        // Request code 2 must match the check in onRequestPermissionsResult, which opens the
        // gallery once access is granted.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
    }

    private void openGallery() {
        // Pick an image from storage
        Intent intent = new Intent();
        intent.setType("image/*");
        // ACTION_GET_CONTENT up to API 23, the document picker with openable content after that;
        // either result comes back under code 104.
        if (Build.VERSION.SDK_INT <= 23) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_image_gallery)), 104);
    }

    public void showError(int tag, String message) {
        hideLoader();
        showSnackbar(mAUploadRlMainView, message);
    }


    /**
     * Does nothing but show the no-internet snackbar when offline; otherwise shows the loader and
     * enqueues the call, and every callback path hides it again through onUploadSuccess or
     * showError.
     */
    public void uploadVideo(MultipartBody requestBody) {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            showLoader(R.string.please_wait);
            apiService
                    .uploadVideo(requestBody)
                    .enqueue(new Callback<ApiResponse>() {
                        @Override
                        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                            // A missing body (for example an HTTP error status) gets the generic
                            // message, while a body with a false success flag shows the server's
                            // own message.
                            if (response.body() != null) {
                                if (response.body().isSuccess()) {
                                    onUploadSuccess(response.body());
                                } else {
                                    showError(103, response.body().getMessage());
                                }
                            } else {
                                showError(103, getString(R.string.something_went_wrong));
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResponse> call, Throwable t) {
                            showError(103, TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
                        }
                    });
        } else {
            showNoInternetError();
        }
    }

    @OnClick({R.id.aUpload_flSelectVideo, R.id.aUpload_llVideoUpload, R.id.aUpload_flSelectImage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aUpload_llVideoUpload:
                // Each failing check below stores its message id here, and one showMessage after
                // the branches displays it.
                int message;
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                    mAUploadEdtVideoTitle.setError(null);
                    // An empty title is reported on the field itself and returns early, so no
                    // general message is shown.
                    if (isEmpty(mAUploadEdtVideoTitle.getText().toString().trim())) {
                        mAUploadEdtVideoTitle.requestFocus();
                        mAUploadEdtVideoTitle.setError(getString(R.string.invalid_title));
                        return;
                    }
                    if (MainActivity.languages != null && MainActivity.languages.size() != 0) {
                        if (MainActivity.categories != null && MainActivity.categories.size() != 0) {
                            VideoUploadPayload payload = new VideoUploadPayload();
                            // Spinner positions are used directly as indices into the shared
                            // lists, so the adapters must show the same lists in the same order.
                            payload.setLanguage(MainActivity.languages.get(mAUploadSpLanguage.getSelectedItemPosition()).getValue());
                            payload.setCategory(MainActivity.categories.get(mAUploadSpCategory.getSelectedItemPosition()).getId());
                            payload.setTitle(mAUploadEdtVideoTitle.getText().toString().trim());
                            MultipartBody.Builder requestBody = new MultipartBody.Builder();

                            // Both the video and the thumbnail must have been picked before
                            // anything is read from disk.
                            if (isEmpty(selectedVideoPath) || isEmpty(thumbnailPath)) {
                                showSnackbar(mAUploadRlMainView, getString(R.string.upload_thumbnail_video));
                                return;
                            }

                            File videoFile = new File(selectedVideoPath);
                            // Files over 5 MB fall through to the size-limit message.
                            if (isWithinSizeLimit(videoFile.getPath())) {
                                RequestBody requestBodyVideo = RequestBody.create(MediaType.parse("video/*"), videoFile);
                                requestBody.addPart(MultipartBody.Part.createFormData("video_file", videoFile.getName(), requestBodyVideo));
                                // The size must be set before the payload is turned into JSON on
                                // the next line, or upload_data would carry no size.
                                payload.setSize(formatFileSize(videoFile.getPath()));

                                requestBody.addFormDataPart("upload_data", TheVideoStatusApp.getInstance().getGson().toJson(payload));
                                requestBody.setType(MultipartBody.FORM);

                                // The thumbnail is compressed first, and the part uses the
                                // returned path and file name.
                                File imageFile = new File(ImageCompressor.compress(thumbnailPath));
                                RequestBody requestBodyThumbImage = RequestBody.create(MediaType.parse("image/*"), imageFile);
                                requestBody.addPart(MultipartBody.Part.createFormData("img_file", imageFile.getName(), requestBodyThumbImage));

                                hideKeyboard(mAUploadEdtVideoTitle);

                                uploadVideo(requestBody.build());
                                return;
                            }
                            message = R.string.not_exceed_more_mb;
                        } else {
                            message = R.string.invalid_category;
                        }
                    } else {
                        message = R.string.invalid_language;
                    }
                } else {
                    message = R.string.error_network_no_internet;
                }
                showMessage(getString(message));
                break;
            case R.id.aUpload_flSelectVideo:
                Intent intent;
                // Before API 19 a chooser around ACTION_GET_CONTENT is used, since the document
                // picker only exists from API 19.
                if (Build.VERSION.SDK_INT < 19) {
                    intent = new Intent();
                    intent.setType("video/mp4");
                    // Multiple selection is allowed, so the result may arrive as ClipData, which
                    // extractVideoPaths handles.
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent = Intent.createChooser(intent, getString(R.string.select_video));
                } else {
                    intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    intent.setType("video/mp4");
                }

                startActivityForResult(intent, 1);

                break;
            case R.id.aUpload_flSelectImage:
                if (!hasStoragePermission()) {
                    requestStoragePermission();
                } else {
                    openGallery();
                }
                break;
        }
    }

    /**
     * Path of the chosen thumbnail, filled from the code 104 result and read by the upload check.
     */
    private String thumbnailPath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            selectedVideoPaths = extractVideoPaths(requestCode, data);
            // Only the last picked path is kept, so with several selected videos the final one is
            // the one uploaded and named in the label.
            for (int i = 0; i < selectedVideoPaths.size(); i++) {
                selectedVideoPath = selectedVideoPaths.get(i);
            }
            File file = new File(selectedVideoPath);
            mAUploadLblFileName.setText(file.getName());
        } else if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            // Converts the returned content URI to a file path, and the label shows only its file
            // name.
            thumbnailPath = FilePathUtils.getPath(getApplicationContext(), data.getData());
            File file = new File(thumbnailPath);
            mAUploadLblThumbnailName.setText(file.getName());
        }
    }

    public void showLoader(int message) {
        // Only makes the loader view visible; the message id is not displayed.
        mLoader.setVisibility(View.VISIBLE);
    }

    /**
     * Formats a byte count with one decimal place in 1024-based units, returning "0" for an empty
     * or missing file.
     */
    public String formatFileSize(String path) {
        File file = new File(path);
        long size = file.length();
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        // The floor of log base 1024 of the size picks the unit: 1,536,000 bytes gives 2.05, so 2
        // and MB, and 1536000 / 1024² = 1.46 formats as "1.5 MB".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " "
                + units[digitGroups];
    }

    /**
     * Closes the screen after showing the server message, so the user returns to the previous
     * activity.
     */
    public void onUploadSuccess(ApiResponse model) {
        hideLoader();
        showMessage(model.getMessage());
        finish();
    }

    public void hideLoader() {
        if (mLoader != null) {
            mLoader.setVisibility(View.GONE);
        }
    }

    public void showNoInternetError() {
        hideLoader();
        showSnackbar(mAUploadRlMainView, getString(R.string.error_network_no_internet));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_upload);
        // Binding must come after setContentView, because each bound view is looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        setupToolbar(mToolbar, getString(R.string.upload_video));

        LanguageAdapter2 languageAdapter2 = new LanguageAdapter2(this, MainActivity.languages);
        mAUploadSpLanguage.setAdapter(languageAdapter2);

        CategoryAdapter2 categoryAdapter2 = new CategoryAdapter2(this, MainActivity.categories);
        mAUploadSpCategory.setAdapter(categoryAdapter2);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2) {
            // An empty result array, as on a cancelled request, counts as denied and shows the
            // enable-permission snackbar.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                showSnackbar(mAUploadRlMainView, getString(R.string.enable_permission));
            }
        }
    }
}
