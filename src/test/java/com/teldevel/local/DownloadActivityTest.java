/*
 * Checks DownloadActivity against downloads written straight into VideoDatabase, each with or
 * without a matching file in the app-named folder of external storage. The tests list the rows,
 * share a row's file to WhatsApp through a content URI, and open details. They also confirm or
 * refuse a delete, and check that a missing file, a missing WhatsApp package or no network starts
 * nothing. WatchHistoryActivityTest reuses the video and row helpers.
 */
package com.teldevel.local;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.teldevel.R;
import com.teldevel.TestServer;
import com.teldevel.category.model.VideoListResponse;
import com.teldevel.database.VideoDatabase;
import com.teldevel.videodetails.VideoDetailsActivity;
import com.teldevel.widget.ErrorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import okio.Okio;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void forgetStorageRoot() throws Exception {
        TestServer.forgetStorageRoot();
    }

    /** A downloaded video: its downloads row and, if withFile, its file in the app_name folder. */
    static VideoListResponse.VideoItem video(int id, String title) {
        // Builds the item with a fixed category and language and with id-based thumbnail and video
        // paths, so rows differ only by id and title.
        VideoListResponse.VideoItem video = new VideoListResponse.VideoItem();
        video.setId(id);
        video.setTitle(title);
        video.setCategoryName("Love");
        video.setLanguageId(1);
        video.setThumbnail("/media/thumbs/" + id + ".png");
        video.setPath("/media/videos/" + id + ".mp4");
        return video;
    }

    /**
     * Adds the download row, then returns the file named title_id.mp4 in the app_name folder. With
     * withFile it creates the folder and writes the title's bytes as the content; otherwise the
     * returned file does not exist.
     */
    private File download(int id, String title, boolean withFile) throws Exception {
        new VideoDatabase(context).addDownload(video(id, title));
        File folder = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
        File file = new File(folder, title + "_" + id + ".mp4");
        if (withFile) {
            folder.mkdirs();
            Files.write(file.toPath(), title.getBytes());
        }
        return file;
    }

    /**
     * Registers a package named com.whatsapp with the shadow package manager, so that sharing
     * finds it installed.
     */
    private void installWhatsApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.whatsapp";
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /** Lays the list out and returns the row showing the title. */
    static View row(RecyclerView list, String title) {
        // Lays the list out first so its child views exist, then searches only the attached
        // children for a title view whose text equals the title.
        TestServer.layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.iVideo_txtVideoTitle);
            // Rows without a title view, such as the one at index 0, are skipped.
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void listsDownloadsSendsTheFileToWhatsAppAndOpensDetails() throws Exception {
        File file = download(1, "Alpha", true);
        download(2, "Beta", true);
        installWhatsApp();
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.aVideoList_rvVideoList);

        // Two downloads give three items; the child at index 0 has no title view, and Beta, added
        // last, sits at index 1 ahead of Alpha.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(1, list.indexOfChild(row(list, "Beta")));
        assertNull(list.getChildAt(0).findViewById(R.id.iVideo_txtVideoTitle));
        View alpha = row(list, "Alpha");
        assertEquals(View.VISIBLE, alpha.findViewById(R.id.iVideo_ivDeleteVideo).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.error_view).getVisibility());

        alpha.findViewById(R.id.iVideo_ivShareWhatsappListItem).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        // The share must be an ACTION_SEND aimed at the WhatsApp package.
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Reading the content URI back must give exactly the bytes that were written to Alpha's
        // file.
        try (InputStream in = context.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), Okio.buffer(Okio.source(in)).readByteArray());
        }

        alpha.findViewById(R.id.iVideo_flVideoThumbImgHolder).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(1, ((VideoListResponse.VideoItem) details.getSerializableExtra("pass_video_data")).getId());
    }

    @Test
    public void deleteAsksFirstThenNoKeepsAndYesRemovesRowAndFile() throws Exception {
        File file = download(1, "Alpha", true);
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.aVideoList_rvVideoList);

        row(list, "Alpha").findViewById(R.id.iVideo_ivDeleteVideo).performClick();
        // The first tap shows the delete dialog, and No must leave both the file and the database
        // row in place.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete", shadowOf(dialog).getTitle().toString());
        assertEquals("Do you want to delete this video?", shadowOf(dialog).getMessage().toString());
        assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Dialog clicks post work to the main looper, so the looper is idled before the file and
        // the table are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(file.exists());
        assertEquals(1, new VideoDatabase(context).getDownloads().getCount());

        row(list, "Alpha").findViewById(R.id.iVideo_ivDeleteVideo).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Yes removes both the file and the row; the adapter falls to its one leading item and the
        // error view shows "No download found" without a retry button.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertEquals(0, new VideoDatabase(context).getDownloads().getCount());
        assertEquals(1, list.getAdapter().getItemCount());
        ErrorView error = activity.findViewById(R.id.error_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("No download found", ((TextView) error.findViewById(R.id.error_view_title)).getText().toString());
        assertEquals(View.GONE, error.findViewById(R.id.error_view_retry).getVisibility());
    }

    @Test
    public void noFileNoWhatsAppOrOfflineSendsAndOpensNothing() throws Exception {
        download(1, "Alpha", true);
        download(2, "Gone", false);
        installWhatsApp();
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.aVideoList_rvVideoList);

        // A row whose file is missing sends nothing, also after another row's file was sent.
        row(list, "Alpha").findViewById(R.id.iVideo_ivShareWhatsappListItem).performClick();
        // Discards Alpha's share intent, so the next null check sees only what the Gone tap
        // started.
        shadowOf(activity).getNextStartedActivity();
        // The Gone download has a database row but no file, so sharing it starts nothing.
        row(list, "Gone").findViewById(R.id.iVideo_ivShareWhatsappListItem).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With WhatsApp removed, sharing shows an install prompt instead of starting anything.
        shadowOf(context.getPackageManager()).removePackage("com.whatsapp");
        row(list, "Alpha").findViewById(R.id.iVideo_ivShareWhatsappListItem).performClick();
        assertEquals("Please install WhatsApp first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With no active network, a thumbnail tap shows the offline toast and opens no details.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        row(list, "Alpha").findViewById(R.id.iVideo_flVideoThumbImgHolder).performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
