/*
 * Robolectric tests of TrendSearchActivity, which shows trending videos from "api/trending" and
 * keeps the keywords from "api/keywords" for filtering. While the search field is empty, the
 * trending list and its label are shown. Typing hides them and shows only the keywords that match.
 * A keyword tap or the keyboard's search action opens SearchVideoActivity with a SearchItem, and a
 * trending tap opens VideoDetailsActivity. KEYWORDS and text() are package-private so that
 * SearchVideoActivityTest can share them.
 */
package com.teldevel.search;

import static com.teldevel.TestServer.list;
import static com.teldevel.TestServer.video;
import static com.teldevel.TestServer.waitFor;
import static com.teldevel.TestServer.tap;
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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrendSearchActivityTest {
    /**
     * Three keywords in the server's list format; "LOV" matches ids 1 and 3 and "FUN" matches only
     * id 2, with case ignored.
     */
    static final String KEYWORDS = list("{\"id\":1,\"title\":\"Love\"}", "{\"id\":2,\"title\":\"funny\"}",
            "{\"id\":3,\"title\":\"Lovely rain\"}");
    @Rule
    public final TestServer server = new TestServer();

    /** Lays the list out and taps the row at the position through the list's touch listener. */
    static String text(RecyclerView list, int position, int id) {
        // Reads the text of the view with the given id inside the row at that position. The row
        // must already be laid out, since findViewByPosition gives null for a row the layout
        // manager does not hold.
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    @Test
    public void trendingAndKeywordsFilterAndOpenSearchAndDetails() throws Exception {
        server.answer("api/trending", list(video(1, "True Love Forever", "Love", "120", 0),
                video(2, "Funny Dance Moves", "Funny", "80", 0))).answer("api/keywords", KEYWORDS);
        ActivityController<TrendSearchActivity> screen = Robolectric.buildActivity(TrendSearchActivity.class).setup();
        TrendSearchActivity activity = screen.get();
        RecyclerView trends = activity.findViewById(R.id.aSearch_rvTrendList);
        RecyclerView keywords = activity.findViewById(R.id.aSearch_rvSearchList);
        // Both lists are asserted once the keyword list has its adapter.
        waitFor(() -> keywords.getAdapter() != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.aSearch_lblTrending).getVisibility());
        assertEquals(View.GONE, keywords.getVisibility());
        assertEquals(2, trends.getAdapter().getItemCount());
        // The keyword adapter already holds all three entries while its list is hidden.
        assertEquals(3, keywords.getAdapter().getItemCount());

        EditText field = activity.findViewById(R.id.aSearch_edtSearchKeyword);
        field.setText("LOV");
        assertEquals(View.VISIBLE, keywords.getVisibility());
        assertEquals(View.GONE, trends.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.aSearch_lblTrending).getVisibility());
        // The filtered rows keep list order, Love then Lovely rain, so position 1 is "Lovely
        // rain".
        tap(keywords, 1);
        Intent keyword = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchVideoActivity.class.getName(), keyword.getComponent().getClassName());
        assertEquals("Lovely rain", ((SearchResponse.SearchItem) keyword.getSerializableExtra("search_data")).getTitle());

        // A typed search builds its own SearchItem from the trimmed text rather than taking a
        // matching keyword, so the title is "rain", not "Lovely rain".
        field.setText(" rain ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent typed = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchVideoActivity.class.getName(), typed.getComponent().getClassName());
        assertEquals("rain", ((SearchResponse.SearchItem) typed.getSerializableExtra("search_data")).getTitle());

        // Clearing the field brings the trends back and resets the keyword adapter to the full
        // three entries.
        field.setText("");
        assertEquals(View.VISIBLE, trends.getVisibility());
        assertEquals(3, keywords.getAdapter().getItemCount());
        tap(trends, 1);
        assertEquals("Funny Dance Moves", text(trends, 1, R.id.iVideo_txtVideoTitle));
        // The row joins the video's category and view count, here "Funny" and "80", with a bullet
        // and the word views.
        assertEquals("Funny • 80 views", text(trends, 1, R.id.iVideo_txtCategoryAndViewCount));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Funny Dance Moves",
                ((VideoListResponse.VideoItem) details.getSerializableExtra("pass_video_data")).getTitle());

        // Coming back reloads both lists; each keeps one divider.
        final RecyclerView.Adapter<?> shown = keywords.getAdapter();
        // The reload is detected by the keyword adapter object being replaced.
        screen.pause().resume();
        waitFor(() -> keywords.getAdapter() != shown);
        assertEquals(1, keywords.getItemDecorationCount());
        assertEquals(1, trends.getItemDecorationCount());

        activity.findViewById(R.id.aSearch_ivBack).performClick();
        assertTrue(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again after this
    }

    @Test
    public void blankSearchOfflineAndServerError() throws Exception {
        // A refused trending answer is shown as a toast of the server's message, where the search
        // screen uses a snackbar.
        server.answer("api/trending", "{\"status\":false,\"message\":\"Trending is resting\"}");
        TrendSearchActivity activity = Robolectric.buildActivity(TrendSearchActivity.class).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Trending is resting", ShadowToast.getTextOfLatestToast());
        EditText field = activity.findViewById(R.id.aSearch_edtSearchKeyword);
        // Spaces alone start no search and no new screen.
        field.setText("   ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With no active network, the next screen shows the no-internet toast during setup,
        // asserted without waiting.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(TrendSearchActivity.class).setup();
        assertEquals(activity.getString(R.string.error_network_no_internet), ShadowToast.getTextOfLatestToast());
    }
}
