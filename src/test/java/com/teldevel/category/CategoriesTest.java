/*
 * Drives the category page of MainActivity and VideoListActivity under Robolectric against the
 * TestServer rule, which answers each API path with a canned JSON body. Each test starts an
 * activity and waits for the answer to fill a RecyclerView. It then taps rows and reads the
 * intents that the shadow activity recorded. The first test checks category and language taps, the
 * second checks one category's video list and the row update from a details result, and the third
 * checks the empty, failed and offline states.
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
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.teldevel.R;
import com.teldevel.TestServer;
import com.teldevel.videodetails.VideoDetailsActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
    /**
     * Two categories and two languages, so index 1 of each list is "Sad" with id 5 and "Hindi"
     * with id 2, the values the first test expects after its taps.
     */
    private static final String CATEGORIES = "{\"status\":true,\"message\":\"\","
            + "\"category\":[{\"id\":3,\"name\":\"Love\",\"logo\":\"/l3.png\"},{\"id\":5,\"name\":\"Sad\",\"logo\":\"/l5.png\"}],"
            + "\"language\":[{\"id\":1,\"value\":\"English\"},{\"id\":2,\"value\":\"Hindi\"}]}";
    @Rule
    public final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        // MainActivity also fetches videos and popular videos, so both get an empty list here and
        // only the categories answer varies per test.
        server.answer("api/videos", list()).answer("api/popular", list());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void categoriesPageListsBothAndATapOpensThatList() throws Exception {
        server.answer("api/categories", CATEGORIES);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView categories = activity.findViewById(R.id.fCategory_rvCategory);
        RecyclerView languages = activity.findViewById(R.id.fCategory_rvLanguage);
        // The answer arrives asynchronously, so the test polls until both categories are bound
        // before it reads the other counts.
        TestServer.waitFor(() -> categories.getAdapter().getItemCount() == 2);
        assertEquals(2, languages.getAdapter().getItemCount());
        // The fetched languages are also kept in the static list on MainActivity, which must hold
        // the same two entries.
        assertEquals(2, MainActivity.languages.size());

        // Tapping a category opens VideoListActivity with its name and id, and with -1 as
        // language_id; the language tap below mirrors this, with -1 as category_id.
        TestServer.tap(categories, 1);
        assertEquals("Sad", text(categories.getLayoutManager().findViewByPosition(1), R.id.iCategory_txtCategoryTitle));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Sad", opened.getStringExtra("category_name"));
        assertEquals(5, opened.getIntExtra("category_id", 0));
        assertEquals(-1, opened.getIntExtra("language_id", 0));

        TestServer.tap(languages, 1);
        assertEquals("Hindi", text(languages.getLayoutManager().findViewByPosition(1), R.id.iLanguage_txtLangTitle));
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("Hindi", opened.getStringExtra("language_name"));
        assertEquals(2, opened.getIntExtra("language_id", 0));
        assertEquals(-1, opened.getIntExtra("category_id", 0));
    }

    @Test
    public void videoListShowsTheVideosOfTheCategory() throws Exception {
        server.answer("api/videos", list(video(1, "One", "Love", "5", 0), video(2, "Two", "Love", "6", 0)));
        Intent intent = new Intent().putExtra("category_name", "Love").putExtra("category_id", 3).putExtra("language_id", -1);
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        final RecyclerView list = activity.findViewById(R.id.aVideoList_rvVideoList);
        // Two videos give three adapter items, so position 2 is the second video, "Two".
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Love", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // Only VideoListActivity was started, so the first recorded request is its videos request,
        // and its body must carry the category id 3 from the intent and -1 for the language.
        String body = server.server.takeRequest().getBody().readUtf8();
        assertTrue(body, body.matches(".*\"c_id\":3,\"l_id\":-1,\"order_by\":1,.*"));

        TestServer.tap(list, 2);
        // Details are started for a result, so that their answer can update the row they were
        // opened from.
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VideoDetailsActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(501, opened.requestCode);
        assertEquals(2, opened.intent.getIntExtra("VIDEO_POSITION", -1));
        // The result names position 2 and the count "7", so the row for video "Two", built with
        // "6" views, must read "Love • 7 views" after a fresh layout.
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, new Intent().putExtra("POS", 2).putExtra("VIDEOPOS", "7"));
        TestServer.layout(list);
        assertEquals("Love • 7 views", text(list.getLayoutManager().findViewByPosition(2), R.id.iVideo_txtCategoryAndViewCount));
    }

    @Test
    public void emptyFailedAndOfflineStates() throws Exception {
        // With an empty category array and one language, the category page shows its error view
        // without a retry button, while the language list still binds its single entry.
        server.answer("api/categories", "{\"status\":true,\"category\":[],\"language\":[{\"id\":1,\"value\":\"English\"}]}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View error = activity.findViewById(R.id.fCategory_rlMainView).findViewById(R.id.error_view);
        TestServer.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("No category found", text(error, R.id.error_view_title));
        assertEquals(View.GONE, error.findViewById(R.id.error_view_retry).getVisibility());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.fCategory_rvLanguage)).getAdapter().getItemCount());

        // A false status leads to the generic toast; the fetch is restarted directly on each
        // CategoryFragment found in the fragment manager.
        server.answer("api/categories", "{\"status\":false,\"message\":\"down\"}");
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof CategoryFragment) {
                ((CategoryFragment) page).fetchCategories();
            }
        }
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());

        // Offline, a tap shows a message instead of opening the list.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so that it can be restored before the video list is
        // started below.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        TestServer.tap((RecyclerView) activity.findViewById(R.id.fCategory_rvLanguage), 0);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // The list of one category: empty, then offline.
        Intent intent = new Intent().putExtra("language_name", "Hindi").putExtra("language_id", 2).putExtra("category_id", -1);
        // Connectivity comes back so the list can load, and the videos path still answers with the
        // empty list from setUp, which yields "No video found".
        shadowOf(connectivity).setActiveNetworkInfo(online);
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        final View listError = list.findViewById(R.id.error_view);
        TestServer.waitFor(() -> listError.getVisibility() == View.VISIBLE);
        assertEquals("No video found", text(listError, R.id.error_view_title));
        // Going offline again and pressing retry turns the same error view into the offline state.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        listError.findViewById(R.id.error_view_retry).performClick();
        assertEquals("No internet connection", text(listError, R.id.error_view_title));
    }
}
