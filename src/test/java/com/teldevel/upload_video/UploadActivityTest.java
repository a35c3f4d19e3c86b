/*
 * Robolectric tests of UploadActivity, reached the way the app reaches it: MainActivity starts,
 * fills its static language and category lists from "api/categories", and its toolbar's upload
 * item gives the intent. A test picks a video through an open-document request and a thumbnail
 * through an image chooser, answering each with a Uri, then taps upload. The form goes as a
 * multipart post to "api/upload". The tests check the parts and their order, the message each
 * failed check shows before any request is sent, and that a refused or failed upload keeps the
 * screen open.
 */
package com.teldevel.upload_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.teldevel.R;
import com.teldevel.TestServer;
import com.teldevel.category.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class UploadActivityTest {
    /**
     * Index 1 of each list is Hindi and Motivation, and Motivation's id 4 is what the upload form
     * sends as its category.
     */
    private static final String CATEGORIES = "{\"status\":true,\"message\":\"\","
            + "\"category\":[{\"id\":3,\"name\":\"Sad\"},{\"id\":4,\"name\":\"Motivation\"}],"
            + "\"language\":[{\"id\":1,\"value\":\"English\"},{\"id\":2,\"value\":\"Hindi\"}]}";

    @Rule
    public final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        // The lists are static and outlive each test, so they are emptied first; open() waits for
        // exactly two categories, which a refilled list would not give.
        MainActivity.languages.clear();
        MainActivity.categories.clear();
        server.answer("api/categories", CATEGORIES);
    }

    @Test
    public void uploadSendsTheFormAndCloses() throws Exception {
        server.answer("api/upload", "{\"status\":true,\"message\":\"Video uploaded successfully\"}");
        UploadActivity activity = open();
        ((EditText) activity.findViewById(R.id.aUpload_edtVideoTitle)).setText(" My clip ");
        Spinner language = activity.findViewById(R.id.aUpload_spLanguage);
        Spinner category = activity.findViewById(R.id.aUpload_spCategory);
        language.setSelection(1);
        category.setSelection(1);
        // Laying out the window creates the spinners' selected views that the next lines read.
        layout(activity);
        assertEquals("Hindi", ((TextView) language.getSelectedView()).getText().toString());
        assertEquals("Motivation", ((TextView) category.getSelectedView()).getText().toString());

        // 1572864 bytes is 1.5 × 1024 × 1024.
        Intent picker = pick(activity, R.id.aUpload_flSelectVideo, 1, video(activity, 1572864));
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        assertEquals("video/mp4", picker.getType());
        assertEquals("clip.mp4", text(activity, R.id.aUpload_lblFileName));
        pickThumbnail(activity);
        assertEquals("thumb.png", text(activity, R.id.aUpload_lblThumbnailName));

        click(activity, R.id.aUpload_llVideoUpload);
        RecordedRequest request = uploadRequest();
        String body = request.getBody().readUtf8();
        assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data"));
        // indexOf gives -1 for a missing part. Because every other index must lie above video's,
        // the chain below also proves all four are present and in this order: video file, form
        // field, its JSON, thumbnail.
        int video = body.indexOf("name=\"video_file\"; filename=\"clip.mp4\"");
        int name = body.indexOf("name=\"upload_data\"");
        // The form JSON carries the trimmed title "My clip", the language by name, the category by
        // id 4, and the size as "1.5 MB".
        int data = body.indexOf("{\"u_video_language\":\"Hindi\",\"u_video_category\":4,\"u_video_title\":\"My clip\",\"u_video_size\":\"1.5 MB\"}");
        // The thumbnail goes as a JPEG named after the picked file with a "compressed_" prefix.
        int image = body.indexOf("name=\"img_file\"; filename=\"compressed_thumb.jpg\"");
        assertTrue(0 <= video && video < name && name < data && data < image);
        // The body is larger than the video, so the video's whole content was sent.
        assertTrue(request.getBodySize() > 1572864);
        TestServer.waitFor(activity::isFinishing);
        assertEquals("Video uploaded successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachFailedCheckStopsTheUploadWithItsMessage() throws Exception {
        UploadActivity activity = open();
        click(activity, R.id.aUpload_flSelectImage);
        // The thumbnail picker first asks for storage permission with request code 2, and
        // Robolectric records that request as a started activity with the permission action.
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, asked.requestCode);
        assertEquals(storage[0], asked.requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // Denying the permission shows the enable-permission message and opens no picker.
        activity.onRequestPermissionsResult(2, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertShows(activity, activity.getString(R.string.enable_permission));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The network is restored afterwards so the following checks get past this one.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(activity, R.id.aUpload_llVideoUpload);
        assertEquals(activity.getString(R.string.error_network_no_internet), ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(network);

        EditText title = activity.findViewById(R.id.aUpload_edtVideoTitle);
        title.setText("  ");
        click(activity, R.id.aUpload_llVideoUpload);
        assertEquals(activity.getString(R.string.invalid_title), title.getError().toString());
        title.setText("My clip");

        // Each list is emptied in turn, its message checked, and its items put back before the
        // next check.
        ArrayList<?>[] lists = {MainActivity.languages, MainActivity.categories};
        int[] messages = {R.string.invalid_language, R.string.invalid_category};
        for (int i = 0; i < 2; i++) {
            ArrayList<Object> list = (ArrayList<Object>) lists[i];
            ArrayList<Object> saved = new ArrayList<>(list);
            list.clear();
            click(activity, R.id.aUpload_llVideoUpload);
            assertEquals(activity.getString(messages[i]), ShadowToast.getTextOfLatestToast());
            list.addAll(saved);
        }

        // With title, language and category valid but no video or thumbnail chosen, the
        // thumbnail-and-video message shows.
        click(activity, R.id.aUpload_llVideoUpload);
        assertShows(activity, activity.getString(R.string.upload_thumbnail_video));
        // 5 × 1024 × 1024 + 1 = 5242881 bytes, one byte over 5 × 1024 × 1024.
        pick(activity, R.id.aUpload_flSelectVideo, 1, video(activity, 5 * 1024 * 1024 + 1));
        // With the video chosen but no thumbnail, the tap shows no toast; the reset keeps an
        // earlier toast from counting.
        ShadowToast.reset();
        click(activity, R.id.aUpload_llVideoUpload);
        assertNull(ShadowToast.getLatestToast());
        pickThumbnail(activity);
        // Now both files are chosen, and the size check refuses the video and sends nothing.
        click(activity, R.id.aUpload_llVideoUpload);
        assertEquals(activity.getString(R.string.not_exceed_more_mb), ShadowToast.getTextOfLatestToast());
        assertNull(uploadRequest());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusedOrFailedUploadShowsTheMessageAndStays() throws Exception {
        UploadActivity activity = open();
        ((EditText) activity.findViewById(R.id.aUpload_edtVideoTitle)).setText("My clip");
        pick(activity, R.id.aUpload_flSelectVideo, 1, video(activity, 1000));
        pickThumbnail(activity);
        // A status false answer is shown as the server's message once the loader hides, and a 500
        // response shows the general error instead.
        server.answer("api/upload", "{\"status\":false,\"message\":\"Unknown category\"}");
        click(activity, R.id.aUpload_llVideoUpload);
        TestServer.waitFor(() -> activity.findViewById(R.id.loader).getVisibility() == View.GONE);
        assertShows(activity, "Unknown category");
        server.answer("api/upload", new MockResponse().setResponseCode(500));
        click(activity, R.id.aUpload_llVideoUpload);
        TestServer.waitFor(() -> activity.findViewById(R.id.loader).getVisibility() == View.GONE);
        assertShows(activity, activity.getString(R.string.something_went_wrong));
        assertFalse(activity.isFinishing());
    }

    /** Starts the app, lets the Categories page fill the lists, opens upload from the menu. */
    private UploadActivity open() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The categories arrive over the network, so this waits for both, then idles the main
        // looper before the menu item is used.
        TestServer.waitFor(() -> MainActivity.categories.size() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        main.onOptionsItemSelected(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.main_upload));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Clearing keeps the upload intent from being seen again on MainActivity, and the same
        // intent then starts UploadActivity.
        shadowOf(main).clearNextStartedActivities();
        return Robolectric.buildActivity(UploadActivity.class, intent).setup().get();
    }

    private static Uri video(Context context, long size) throws Exception {
        // setLength makes a file of the exact size without writing its bytes, and the name
        // clip.mp4 is what the label and the form part show.
        File file = new File(context.getFilesDir(), "clip.mp4");
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return Uri.fromFile(file);
    }

    /** Grants storage, then answers the image picker with a content Uri that has no file path. */
    private static void pickThumbnail(UploadActivity activity) throws Exception {
        // With storage granted, the image picker opens at once, skipping the permission request
        // that the second test checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 1440 by 960 PNG built with the JVM's ImageIO, served by the shadow content resolver
        // for a content Uri that maps to no file.
        ImageIO.write(new BufferedImage(1440, 960, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri uri = Uri.parse("content://com.example.documents/image/thumb.png");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        Intent chooser = pick(activity, R.id.aUpload_flSelectImage, 104, uri);
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    /** Taps the view and answers the picker it opens; returns the picker's intent. */
    private static Intent pick(UploadActivity activity, int viewId, int requestCode, Uri uri) {
        click(activity, viewId);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // receiveResult hands the activity RESULT_OK with the Uri as data, as the picker would.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(uri));
        return started.intent;
    }

    private static void click(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The upload request the server received, or null after a short wait. */
    private RecordedRequest uploadRequest() throws Exception {
        RecordedRequest request;
        // Other requests, such as the categories, are skipped, and the loop ends with null once
        // 500 ms pass without a request.
        while ((request = server.server.takeRequest(500, TimeUnit.MILLISECONDS)) != null) {
            if (request.getPath().equals("/public/api/upload")) {
                return request;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // A fixed 1080 by 1920 layout of the whole window.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static void assertShows(Activity activity, String message) {
        // Idling first lets a posted dialog or snackbar reach the view tree, and the message
        // doubles as the failure text.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(message, shows(activity.getWindow().getDecorView(), message));
    }

    private static boolean shows(View view, String text) {
        // Searches the view tree depth first for a TextView showing exactly this text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
