/*
 * Covers the Home and Popular pages of MainActivity: what they request, how they bind videos and
 * ads, how a tap opens VideoDetailsActivity and how its result updates a row. Answers come from
 * the TestServer rule, keyed by API path. The later tests switch to empty, failed, HTTP 500 and
 * offline answers, a reload with another order, and answers held back until the activity is
 * destroyed. Helpers find a page fragment by type and read the body of the last request sent to a
 * path.
 */
package com.teldevel.category;

import static com.teldevel.TestServer.list;
import static com.teldevel.TestServer.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.teldevel.R;
import com.teldevel.TestServer;
import com.teldevel.category.model.VideoListResponse;
import com.teldevel.videodetails.VideoDetailsActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class FeedsTest {
    @Rule
    public final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        // The categories page gets empty arrays, so it stays quiet while the video pages are
        // tested.
        server.answer("api/categories", "{\"status\":true,\"category\":[],\"language\":[]}");
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the first attached fragment of the given type, and fails with an AssertionError
     * naming the type when none is attached.
     */
    private static <T extends Fragment> T page(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type);
    }

    /** The body of the last request to the path. */
    private String lastBody(String path) throws InterruptedException {
        String body = null;
        // Takes as many recorded requests as the server has counted and keeps the body of the last
        // one whose path is "/public/" plus the given path; the result is null when none matched.
        for (int i = server.server.getRequestCount(); i > 0; i--) {
            RecordedRequest request = server.server.takeRequest();
            if (request.getPath().equals("/public/" + path)) {
                body = request.getBody().readUtf8();
            }
        }
        return body;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void homeListsTheVideosWithAdsAndATapOpensDetailsWhoseResultUpdatesTheRow() throws Exception {
        // Four videos; only the first is built with a final 1, and that shows as the
        // video-of-the-day label on its row.
        server.answer("api/videos", list(video(1, "First", "Love", "10", 1), video(2, "Second", "Sad", "20", 0),
                video(3, "Third", "Funny", "30", 0), video(4, "Fourth", "Love", "40", 0)));
        MainActivity activity = start();
        final RecyclerView home = activity.findViewById(R.id.fHome_rvHomeList);
        // The four videos become six adapter items: position 1 is "First", position 2 is "Second"
        // and position 4 holds an AdView.
        TestServer.waitFor(() -> home.getAdapter().getItemCount() == 6);
        // The home page asks for -1 as both category and language, order 1 and page 0.
        assertTrue(lastBody("api/videos").matches(".*\"c_id\":-1,\"l_id\":-1,\"order_by\":1,.*\"page\":0.*"));

        TestServer.tap(home, 1);
        View row = home.getLayoutManager().findViewByPosition(1);
        assertEquals("First", text(row, R.id.iVideo_txtVideoTitle));
        assertEquals("Love • 10 views", text(row, R.id.iVideo_txtCategoryAndViewCount));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iVideo_lblVideoOfTheDay).getVisibility());
        assertEquals(View.GONE, home.getLayoutManager().findViewByPosition(2).findViewById(R.id.iVideo_lblVideoOfTheDay).getVisibility());
        assertTrue(((android.view.ViewGroup) home.getLayoutManager().findViewByPosition(4)).getChildAt(0) instanceof AdView);

        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VideoDetailsActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(1, ((VideoListResponse.VideoItem) opened.intent.getSerializableExtra("pass_video_data")).getId());
        assertEquals(1, opened.intent.getIntExtra("VIDEO_POSITION", -1));

        // Position 1 comes back with the count "11", which replaces the "10" the row showed, so
        // after layout the row reads "Love • 11 views".
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK,
                new Intent().putExtra("POS", 1).putExtra("VIDEOPOS", "11"));
        TestServer.layout(home);
        assertEquals("Love • 11 views", text(home.getLayoutManager().findViewByPosition(1), R.id.iVideo_txtCategoryAndViewCount));
    }

    @Test
    public void popularListsTheServersPopularVideos() throws Exception {
        server.answer("api/popular", list(video(7, "Top", "Funny", "900", 0), video(3, "Next", "Sad", "500", 0)));
        MainActivity activity = start();
        final RecyclerView popular = activity.findViewById(R.id.fPopular_rvPopularList);
        TestServer.waitFor(() -> popular.getAdapter().getItemCount() == 3);
        // Two popular videos yield three items, with the second video at position 2.
        assertTrue(lastBody("api/popular").contains("\"page\":0"));
        TestServer.tap(popular, 2);
        assertEquals("Next", text(popular.getLayoutManager().findViewByPosition(2), R.id.iVideo_txtVideoTitle));
        assertEquals(VideoDetailsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void emptyFailedAndOfflineAnswersShowTheirState() throws Exception {
        // Home gets an empty list and Popular gets a false status, so one page shows its error
        // view and the other shows the generic toast.
        server.answer("api/videos", list())
                .answer("api/popular", "{\"status\":false,\"message\":\"down\"}");
        MainActivity activity = start();
        final View homeError = page(activity, HomeFragment.class).getView().findViewById(R.id.error_view);
        TestServer.waitFor(() -> homeError.getVisibility() == View.VISIBLE);
        assertEquals("No video found", text(homeError, R.id.error_view_title));
        // With no videos, the home adapter still reports one item.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.fHome_rvHomeList)).getAdapter().getItemCount());
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());

        // The toast is cleared so that the wait below sees only the toast raised by the HTTP 500
        // answer to the direct fetch.
        ShadowToast.reset();
        server.answer("api/popular", new MockResponse().setResponseCode(500));
        page(activity, PopularFragment.class).fetchVideos(0, true);
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());

        // Offline, the retry button shows the offline state.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        homeError.findViewById(R.id.error_view_retry).performClick();
        // The error view stays visible; only its title changes to the offline text.
        assertEquals(View.VISIBLE, homeError.getVisibility());
        assertEquals("No internet connection", text(homeError, R.id.error_view_title));
    }

    @Test
    public void reloadAsksForTheGivenOrder() throws Exception {
        server.answer("api/videos", list(video(1, "First", "Love", "10", 0)));
        MainActivity activity = start();
        final RecyclerView home = activity.findViewById(R.id.fHome_rvHomeList);
        TestServer.waitFor(() -> home.getAdapter().getItemCount() == 2);
        // reload(2) empties the adapter at once, before the new answer arrives, and the body of
        // the new request must carry order 2.
        page(activity, HomeFragment.class).reload(2);
        assertEquals(0, home.getAdapter().getItemCount());
        TestServer.waitFor(() -> home.getAdapter().getItemCount() == 2);
        assertTrue(lastBody("api/videos").contains("\"order_by\":2"));
    }

    @Test
    public void answersThatArriveAfterTheUserLeftChangeNothing() throws Exception {
        final CountDownLatch left = new CountDownLatch(1);
        // Every request blocks in the dispatcher until the latch opens, so no answer can arrive
        // before the activity has gone through pause, stop and destroy.
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                left.await();
                // Popular requests get one video and all other paths get an empty list.
                return new MockResponse().setBody(request.getPath().endsWith("popular")
                        ? list(video(1, "First", "Love", "10", 0)) : list());
            }
        });
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        left.countDown();
        // The one-second wait gives the released answers time to reach the destroyed activity; by
        // then three requests must have reached the server.
        final long end = System.currentTimeMillis() + 1000;
        TestServer.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(3, server.server.getRequestCount());
    }
}
