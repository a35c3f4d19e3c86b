/*
 * Exercises the video details screen under Robolectric, with a JUnit rule serving canned replies
 * per request path. Each test opens the screen with the same video (id 9, title "Rain", category
 * "Love", 41 views) at list position 3. It then checks the category and view-count line, the
 * title, watch-history and download rows in VideoDatabase, the saved file, toast messages and the
 * result the screen returns when it finishes. Tests register replies with server.answer before
 * opening the screen, because opening triggers the view request.
 */
package com.teldevel.videodetails;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Environment;
import org.robolectric.RuntimeEnvironment;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teldevel.R;
import com.teldevel.TestServer;
import com.teldevel.category.model.VideoListResponse;
import com.teldevel.database.VideoDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import okio.Buffer;
import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailsActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    /**
     * Parses the video from TestServer.video JSON and passes it with position 3; setup() takes the
     * activity through create, start and resume, so its startup work is already running on return.
     */
    private ActivityController<VideoDetailsActivity> open() {
        VideoListResponse.VideoItem video = new Gson().fromJson(TestServer.video(9, "Rain", "Love", "41", 0), VideoListResponse.VideoItem.class);
        Intent intent = new Intent().putExtra("pass_video_data", video).putExtra("VIDEO_POSITION", 3);
        return Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup();
    }

    /**
     * Reads the combined category and count line, for example "Love • 42 views".
     */
    private static String shown(Activity activity) {
        return ((TextView) activity.findViewById(R.id.aDetails_txtCategoryAndViewCount)).getText().toString();
    }

    /**
     * Closes the cursor after counting, so callers must not use it afterwards.
     */
    private static int rows(Cursor cursor) {
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void openingCountsTheViewRecordsHistoryAndReturnsTheNewCount() throws Exception {
        // The view endpoint answers with 42 views, one more than the 41 the screen is opened with.
        server.answer("api/videos/9/view", TestServer.list(TestServer.video(9, "Rain", "Love", "42", 0)));
        ActivityController<VideoDetailsActivity> controller = open();
        final VideoDetailsActivity activity = controller.get();
        // The reply arrives asynchronously, so asserting straight after open() would still see
        // "Love • 41 views".
        TestServer.waitFor(() -> shown(activity).equals("Love • 42 views"));
        assertEquals("Love • 42 views", shown(activity));
        assertEquals("Rain", ((TextView) activity.findViewById(R.id.aDetails_txtTitle)).getText().toString());

        // A cursor must be moved to its first row before values can be read.
        Cursor history = new VideoDatabase(activity).getWatchHistory();
        history.moveToFirst();
        assertEquals("9", history.getString(history.getColumnIndex("v_id")));
        assertEquals("Rain", history.getString(history.getColumnIndex("v_title")));
        history.close();
        // Opening the same video again keeps one row.
        open();
        // A second open with the same id 9 still leaves exactly one history row.
        assertEquals(1, rows(new VideoDatabase(activity).getWatchHistory()));

        // POS echoes the VIDEO_POSITION of 3, and VIDEOPOS carries the updated count "42" rather
        // than the starting "41".
        activity.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("POS", -1));
        assertEquals("42", shadowOf(activity).getResultIntent().getStringExtra("VIDEOPOS"));
    }

    @Test
    public void downloadSavesTheFileAndAddsTheRow() throws Exception {
        // Five known bytes let the saved file be compared exactly.
        byte[] bytes = {0, 1, 2, 3, 4};
        server.answer("api/videos/9/view", TestServer.list(TestServer.video(9, "Rain", "Love", "42", 0)))
                .answer("media/videos/9.mp4", new MockResponse().setBody(new Buffer().write(bytes)));
        // The permission is granted up front, so the click downloads straight away instead of
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final VideoDetailsActivity activity = open().get();

        activity.findViewById(R.id.aDetails_btnDownload).performClick();
        // Expected location: a "Video Status" folder under external storage, named title_id, here
        // "Rain_9.mp4".
        final File file = new File(new File(Environment.getExternalStorageDirectory(), "Video Status"), "Rain_9.mp4");
        // The completion toast marks the end of the download, so the file is read only after it
        // appears.
        TestServer.waitFor(() -> "Download complete".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
        assertEquals(1, rows(new VideoDatabase(activity).getDownloads()));
    }

    @Test
    public void serverErrorOfflineAndDeniedPermissionShowMessages() throws Exception {
        // The view reply has status false with a message, and the media path returns 404.
        server.answer("api/videos/9/view", "{\"status\":false,\"message\":\"Video not found\"}")
                .answer("media/videos/9.mp4", new MockResponse().setResponseCode(404));
        VideoDetailsActivity activity = open().get();
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Video not found", ShadowToast.getTextOfLatestToast());
        // The failed reply leaves the count from the intent, 41, on screen.
        assertEquals("Love • 41 views", shown(activity));

        // Without the storage permission it is asked for; a refusal says why nothing happens.
        activity.findViewById(R.id.aDetails_btnDownload).performClick();
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        // Request code 3 is passed directly; a denial only shows the explanation toast.
        activity.onRequestPermissionsResult(3, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Please allow storage access to continue", ShadowToast.getTextOfLatestToast());

        // A file the server doesn't have is not saved.
        activity.onRequestPermissionsResult(3, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // After the grant, the 404 download ends in the generic error toast and adds no downloads
        // row.
        TestServer.waitFor(() -> "Something went wrong. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(new VideoDatabase(activity).getDownloads()));

        // Offline: no count, still recorded in the history.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Clearing old toasts keeps an earlier message from satisfying the next assertion.
        ShadowToast.reset();
        open();
        // Asserted without waiting, so the offline message is already shown by the time open()
        // returns.
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(new VideoDatabase(activity).getWatchHistory()));
        // The 404 download left no file behind.
        assertFalse(new File(new File(Environment.getExternalStorageDirectory(), "Video Status"), "Rain_9.mp4").exists());
    }
}
