/*
 * Robolectric tests of the status pages: MainActivity's fourth tab lists the image and video files
 * found in a statuses folder under external storage, and DisplayActivity shows one of them. The
 * helper image() writes image files, and video() writes video files and registers their metadata
 * and a frame with the shadow MediaMetadataRetriever. start() then opens the page and lays out one
 * list. Each row and the display screen can save a copy into the "Video Status" folder, share
 * through a chooser, send straight to the com.whatsapp package, or open the file. The assert
 * helpers check the copied bytes, the toast, and the sent intents with their FileProvider Uri.
 */
package com.teldevel.status;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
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
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StatusTest {
    /**
     * Files for the app to find go in folder, and saved is where copies are expected; both sit
     * under the external storage root that Robolectric gives the test.
     */
    private final File root = Environment.getExternalStorageDirectory();
    private final File folder = new File(root, "WhatsApp/Media/.Statuses");
    private final File saved = new File(root, "Video Status");
    private final Context app = RuntimeEnvironment.getApplication();
    @Rule
    public final TestServer server = new TestServer();
    private MainActivity activity;

    @Before
    public void forgetStorageRoot() throws Exception {
        TestServer.forgetStorageRoot();
    }

    @Test
    public void imagesTabListsSavesSharesSendsAndOpens() throws Exception {
        File image = image("a.jpg");
        image("b.png");
        // A file that is neither an image nor a video, so the count of two shows it is left out of
        // the images list.
        Files.write(new File(folder, "notes.txt").toPath(), new byte[]{1});
        installWhatsApp();
        RecyclerView list = start(R.id.tImage_rvImagesList);

        assertEquals(2, list.getChildCount());
        // The test does not fix the order of the two images, so it picks the child whose adapter
        // item is a.jpg: child 0 if item 0 has its path, otherwise child 1.
        View row = list.getChildAt(((ImageAdapter) list.getAdapter()).items.get(0).getPath().equals(image.getPath()) ? 0 : 1);
        assertEquals(View.GONE, row.findViewById(R.id.iStatus_ivPlay).getVisibility());
        click(row, R.id.iStatus_ivSave);
        assertSaved(image);
        click(row, R.id.iStatus_ivShare);
        // Share goes through a chooser that wraps a send intent with no package, while the send
        // button below targets com.whatsapp directly.
        assertChooser(shadowOf(activity).getNextStartedActivity(), image, "image/*");
        click(row, R.id.iStatus_ivWhatsapp);
        assertShared(shadowOf(activity).getNextStartedActivity(), image, "image/*", "com.whatsapp");
        click(row, R.id.iStatus_ivLogo);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(DisplayActivity.class.getName(), open.getComponent().getClassName());
        // An image opens with a VideoEntry under "images"; a video, in the next test, uses a
        // SerializableVideo under "videos".
        assertEquals(image.getPath(), ((VideoEntry) open.getSerializableExtra("images")).getPath());
    }

    @Test
    public void videosTabListsWithThumbnailsSavesSendsAndOpens() throws Exception {
        File video = video("v.mp4");
        installWhatsApp();
        RecyclerView list = start(R.id.tVideo_rvVideosList);
        // The pager and the tabs follow each other in both directions, and the toolbar's search
        // item is hidden on this page.
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals("Images", tabs.getTabAt(0).getText());
        assertEquals("Videos", tabs.getTabAt(1).getText());
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());
        tabs.getTabAt(0).select();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.main_search).isVisible());

        assertEquals(1, list.getChildCount());
        // The thumbnail comes from the blue frame that video() registered, so its pixels are blue.
        assertEquals(Color.BLUE, ((VideoAdapter) list.getAdapter()).videoItems.get(0).getThumbnail().getPixel(4, 4));
        View row = list.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iStatus_ivPlay).getVisibility());
        click(row, R.id.iStatus_ivSave);
        assertSaved(video);
        click(row, R.id.iStatus_ivWhatsapp);
        assertShared(shadowOf(activity).getNextStartedActivity(), video, "video/*", "com.whatsapp");
        click(row, R.id.iStatus_ivLogo);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(DisplayActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(video.getPath(), ((SerializableVideo) open.getSerializableExtra("videos")).getPath());
    }

    @Test
    public void displayShowsTheImageOrPlaysTheVideo() throws Exception {
        File image = image("a.png");
        installWhatsApp();
        VideoEntry entry = new VideoEntry();
        entry.setPath(image.getPath());
        DisplayActivity display = display(new Intent().putExtra("images", entry));
        View screen = display.getWindow().getDecorView();
        final ImageView shown = display.findViewById(R.id.aGallery_ivThumbnail);
        assertEquals(View.GONE, display.findViewById(R.id.aGallery_vvThumbnailVideo).getVisibility());
        // The loaded image is read from the drawable's second layer once the ImageView holds a
        // LayerDrawable.
        TestServer.waitFor(() -> shown.getDrawable() instanceof LayerDrawable);
        Bitmap picture = ((GlideBitmapDrawable) ((LayerDrawable) shown.getDrawable()).getDrawable(1)).getBitmap();
        // The check is cross-multiplied to avoid rounding: a 320 pixel wide view gives a height of
        // 240, and 240 * 40 = 320 * 30 = 9600.
        assertEquals(320 * 30, picture.getHeight() * 40); // the 40x30 file, fitted to the screen's width
        click(screen, R.id.aGallery_ivSend);
        assertChooser(shadowOf(display).getNextStartedActivity(), image, "image/*");
        click(screen, R.id.aGallery_ivWhatsapp);
        assertShared(shadowOf(display).getNextStartedActivity(), image, "image/*", "com.whatsapp");
        click(screen, R.id.aGallery_ivSave);
        assertSaved(image);
        click(screen, R.id.aGallery_ivBack);
        assertTrue(display.isFinishing());

        // With "videos", the image view hides and the VideoView is handed the file's path and
        // started.
        File video = video("v.mp4");
        display = display(new Intent().putExtra("videos", played(video)));
        assertEquals(View.GONE, display.findViewById(R.id.aGallery_ivThumbnail).getVisibility());
        ShadowVideoView player = shadowOf((VideoView) display.findViewById(R.id.aGallery_vvThumbnailVideo));
        assertEquals(video.getPath(), player.getVideoPath());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    @Test
    public void emptyFolderUntilRefreshAndUnplayableVideoLeftOut() throws Exception {
        // start() lays out only the list it is given, so the videos list is laid out on its own.
        RecyclerView images = start(R.id.tImage_rvImagesList);
        RecyclerView videos = TestServer.layout((RecyclerView) activity.findViewById(R.id.tVideo_rvVideosList));
        // Before any file exists, both tabs show their empty view, each with its own title.
        assertEmptyView(images, View.VISIBLE, "No status image found");
        assertEmptyView(videos, View.VISIBLE, "No status video found");

        // Files added now show up only after each tab's refresh runs. broken.mp4 has no metadata
        // or frame registered, and the single video row shows it is left out.
        image("a.png");
        video("v.mp4");
        Files.write(new File(folder, "broken.mp4").toPath(), new byte[]{1});
        pull(R.id.tImage_srlImageView);
        pull(R.id.tVideo_srlVideoView);
        assertEquals(1, TestServer.layout(images).getChildCount());
        assertEquals(1, TestServer.layout(videos).getChildCount());
        assertEmptyView(images, View.GONE, "No status image found");
        assertEmptyView(videos, View.GONE, "No status video found");
    }

    @Test
    public void withoutWhatsAppOrNetworkOnlyAMessage() throws Exception {
        // No com.whatsapp package is installed here, so every send button, on both rows and on the
        // display screen, shows the install message and starts nothing.
        image("a.png");
        File video = video("v.mp4");
        View imageRow = start(R.id.tImage_rvImagesList).getChildAt(0);
        View videoRow = TestServer.layout((RecyclerView) activity.findViewById(R.id.tVideo_rvVideosList)).getChildAt(0);
        click(imageRow, R.id.iStatus_ivWhatsapp);
        assertEquals("Please install WhatsApp first", ShadowToast.getTextOfLatestToast());
        click(videoRow, R.id.iStatus_ivWhatsapp);
        assertEquals("Please install WhatsApp first", ShadowToast.getTextOfLatestToast());
        DisplayActivity display = display(new Intent().putExtra("videos", played(video)));
        click(display.getWindow().getDecorView(), R.id.aGallery_ivWhatsapp);
        assertEquals("Please install WhatsApp first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(display).getNextStartedActivity());

        // With no network, opening a file from either row shows a toast and starts nothing. The
        // toast is reset each time so the second row cannot pass on the first row's toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (View row : new View[]{imageRow, videoRow}) {
            ShadowToast.reset();
            click(row, R.id.iStatus_ivLogo);
            assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Writes a blank 40 by 30 PNG. mkdirs leaves an existing folder as it is, so each call can
     * safely create the folder again.
     */
    private File image(String name) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** An mp4 whose middle frame Robolectric's MediaMetadataRetriever gives to ThumbnailUtils. */
    private File video(String name) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        Files.write(file.toPath(), new byte[]{0, 0, 0, 24});
        String path = file.getAbsolutePath();
        // Keyed by absolute path, the shadow reports a 96 by 64 clip of 2000 ms. Its middle, 1000
        // ms, is 1000000 microseconds, the time at which the frame is registered.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "96");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        Bitmap frame = Bitmap.createBitmap(96, 64, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLUE);
        ShadowMediaMetadataRetriever.addFrame(path, 1000000, frame);
        return file;
    }

    private static SerializableVideo played(File video) {
        SerializableVideo item = new SerializableVideo();
        item.setPath(video.getPath());
        return item;
    }

    /**
     * Registers com.whatsapp with the shadow package manager so that the send buttons find it.
     */
    private void installWhatsApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        info.applicationInfo = new ApplicationInfo();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Starts the app, opens its Status page and lays out the given tab's list. */
    private RecyclerView start(int listId) {
        // The tab at index 3 is the status page. Idling the main looper runs the posted
        // main-thread work before the list is laid out.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.main_tabs)).getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        return TestServer.layout((RecyclerView) activity.findViewById(listId));
    }

    private DisplayActivity display(Intent extras) {
        // setClass points the given intent at DisplayActivity, so callers need to pass only the
        // extras.
        return Robolectric.buildActivity(DisplayActivity.class, extras.setClass(app, DisplayActivity.class)).setup().get();
    }

    /** What a pull on the list does: the layout's refresh listener runs. */
    private void pull(int swipeId) throws Exception {
        // SwipeRefreshLayout keeps its listener in the private field mListener, which is read here
        // by reflection and called as a pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(swipeId))).onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View parent, int id) {
        // Idling after the click lets posted work, such as a toast or a started activity, happen
        // before the asserts.
        parent.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertEmptyView(RecyclerView list, int visibility, String title) {
        // The error view is found from the list's grandparent, so this relies on the list sitting
        // two levels under the view that holds it.
        View error = ((View) list.getParent().getParent()).findViewById(R.id.error_view);
        assertEquals(visibility, error.getVisibility());
        assertEquals(title, ((TextView) error.findViewById(R.id.error_view_title)).getText().toString());
    }

    private void assertSaved(File file) throws Exception {
        // The copy must keep the file's name and match it byte for byte.
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(new File(saved, file.getName()).toPath()));
        assertEquals("Saved to " + saved.getPath(), ShadowToast.getTextOfLatestToast());
    }

    private static void assertChooser(Intent chooser, File file, String type) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertShared((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT), file, type, null);
    }

    private static void assertShared(Intent intent, File file, String type, String app) {
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals(type, intent.getType());
        // A null app means no package is set, as for the chooser's inner intent.
        assertEquals(app, intent.getPackage());
        // The expected Uri keeps the file's path after the storage root, such as
        // /WhatsApp/Media/.Statuses/a.jpg, and puts it after the provider's "storage" prefix.
        assertEquals(Uri.parse("content://com.teldevel.fileprovider/storage" + file.getPath().substring(Environment.getExternalStorageDirectory().getPath().length())),
                intent.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
