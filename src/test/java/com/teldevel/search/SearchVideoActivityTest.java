/*
 * Robolectric tests drive SearchVideoActivity against the TestServer rule, which is told what to
 * answer on "api/keywords" and "api/search". Each test opens the screen through open() with a
 * keyword. It then checks the JSON body of the search the screen posts, which of its two lists is
 * visible, and the intents its taps start. It also checks the message shown for an empty result, a
 * blank keyword, a refused search and a missing network. The keyword list KEYWORDS and the row
 * reader text() come from TrendSearchActivityTest.
 */
package com.teldevel.search;

import static com.teldevel.TestServer.list;
import static com.teldevel.TestServer.video;
import static com.teldevel.TestServer.waitFor;
import static com.teldevel.search.TrendSearchActivityTest.KEYWORDS;
import static com.teldevel.TestServer.tap;
import static com.teldevel.search.TrendSearchActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.teldevel.R;
import com.teldevel.TestServer;
import com.teldevel.category.model.VideoListResponse;
import com.teldevel.search.model.SearchResponse;
import com.teldevel.videodetails.VideoDetailsActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchVideoActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    /**
     * The screen reads its first keyword from a SearchItem stored under "search_data". setup()
     * takes the activity through create, start and resume before it is returned.
     */
    private ActivityController<SearchVideoActivity> open(String keyword) {
        SearchResponse.SearchItem item = new SearchResponse.SearchItem();
        item.setTitle(keyword);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchVideoActivity.class)
                .putExtra("search_data", item);
        return Robolectric.buildActivity(SearchVideoActivity.class, intent).setup();
    }

    /** The body of the next search request, past the keyword and thumbnail requests. */
    private String nextSearch() throws Exception {
        RecordedRequest request;
        do {
            // takeRequest gives null when nothing arrives within 5 seconds, so a search that is
            // never sent ends the test with an exception on getPath instead of a hang.
            request = server.server.takeRequest(5, TimeUnit.SECONDS);
        } while (!request.getPath().endsWith("api/search"));
        // The body is compared as an exact string, so both the keyword's trimming and the JSON
        // layout count.
        return request.getBody().readUtf8();
    }

    @Test
    public void searchesTheKeywordFiltersSuggestionsAndOpensDetailsAndNewSearch() throws Exception {
        // Five results with ids 1 to 5; the tap on the fifth row below expects the video passed on
        // to carry id 5.
        server.answer("api/keywords", KEYWORDS).answer("api/search", list(
                video(1, "True Love Forever", "Love", "120", 0), video(2, "Love Songs", "Love", "90", 0),
                video(3, "Love Story", "Love", "80", 0), video(4, "Love Letters", "Love", "60", 0),
                video(5, "Love In The Rain", "Love", "40", 0)));
        ActivityController<SearchVideoActivity> screen = open("Love");
        SearchVideoActivity activity = screen.get();
        RecyclerView videos = activity.findViewById(R.id.aSearch_rvVideoList);
        RecyclerView suggestions = activity.findViewById(R.id.aSearch_rvSearchList);
        // The lists are only checked once the video list has an adapter.
        waitFor(() -> videos.getAdapter() != null);
        EditText field = activity.findViewById(R.id.aSearch_edtSearchKeyword);
        assertEquals("Love", field.getText().toString());
        // The first search posts the keyword from the intent as it was sent.
        assertEquals("{\"keyword\":\"Love\"}", nextSearch());
        assertEquals(View.VISIBLE, videos.getVisibility());
        assertEquals(View.GONE, suggestions.getVisibility());
        assertEquals(5, videos.getAdapter().getItemCount());
        // The results hold no ads: the fifth opens too.
        tap(videos, 4);
        assertEquals("Love In The Rain", text(videos, 4, R.id.iVideo_txtVideoTitle));
        // getNextStartedActivity removes the intent it returns, so each later call sees only
        // activities started after this one.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(5, ((VideoListResponse.VideoItem) details.getSerializableExtra("pass_video_data")).getId());

        // Typing switches the screen to the suggestions; of the three keywords only "funny"
        // contains "FUN" when case is ignored, hence one row.
        field.setText("FUN");
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertEquals(View.GONE, videos.getVisibility());
        assertEquals(1, suggestions.getAdapter().getItemCount());
        // The new search gets the suggestion's own SearchItem, so its title is "funny", not the
        // typed "FUN".
        tap(suggestions, 0);
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchVideoActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("funny", ((SearchResponse.SearchItem) again.getSerializableExtra("search_data")).getTitle());

        // The typed keyword is sent trimmed, so " rain " goes out as "rain".
        field.setText(" rain ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> videos.getVisibility() == View.VISIBLE);
        assertEquals("{\"keyword\":\"rain\"}", nextSearch());
        assertEquals(View.GONE, suggestions.getVisibility());

        // Coming back reloads both lists; each keeps one divider.
        final RecyclerView.Adapter<?> shown = videos.getAdapter();
        // The reload is detected by the video list's adapter object being replaced, not by a
        // change in its content.
        screen.pause().resume();
        waitFor(() -> videos.getAdapter() != shown);
        assertEquals(1, videos.getItemDecorationCount());
        assertEquals(1, suggestions.getItemDecorationCount());

        activity.findViewById(R.id.aSearch_ivBack).performClick();
        assertTrue(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again after this
    }

    @Test
    public void noResultsBlankKeywordServerErrorAndOffline() throws Exception {
        server.answer("api/keywords", KEYWORDS).answer("api/search", list());
        SearchVideoActivity activity = open("zzz").get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No data found", ShadowToast.getTextOfLatestToast());
        EditText field = activity.findViewById(R.id.aSearch_edtSearchKeyword);
        // This takes the first search off the server's queue, so the null check below sees only
        // what the blank keyword sends.
        nextSearch();
        // Two spaces trim to nothing, so the search action sends no request; takeRequest returning
        // null after 500 ms shows that.
        field.setText("  ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(server.server.takeRequest(500, TimeUnit.MILLISECONDS));

        // With status false the screen shows the server's message in a snackbar, found by the
        // design library's snackbar_text id.
        server.answer("api/search", "{\"status\":false,\"message\":\"Search is resting\"}");
        SearchVideoActivity failed = open("Love").get();
        waitFor(() -> failed.findViewById(R.id.snackbar_text) != null);
        assertEquals("Search is resting", ((TextView) failed.findViewById(R.id.snackbar_text)).getText().toString());

        // With no active network, the toast is asserted right after setup with no wait, so the
        // check has already run by the time setup returns.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open("Love");
        assertEquals(activity.getString(R.string.error_network_no_internet), ShadowToast.getTextOfLatestToast());
    }
}
