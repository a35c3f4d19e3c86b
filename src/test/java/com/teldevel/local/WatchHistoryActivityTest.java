/*
 * Checks WatchHistoryActivity against rows added straight into VideoDatabase. The tests cover the
 * order of the list and its untitled slot, opening details, and the toolbar button that finishes
 * the screen. They also remove rows until the empty view shows, and require that every cursor the
 * activity reads afterwards is closed. The video and row helpers come from DownloadActivityTest.
 */
package com.teldevel.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.teldevel.R;
import com.teldevel.category.model.VideoListResponse;
import com.teldevel.database.VideoDatabase;
import com.teldevel.videodetails.VideoDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WatchHistoryActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listsHistoryWithAdsAndOpensDetails() throws Exception {
        VideoDatabase database = new VideoDatabase(context);
        for (int id = 1; id <= 4; id++) {
            database.addWatchHistory(DownloadActivityTest.video(id, "Video " + id));
        }
        WatchHistoryActivity activity = Robolectric.buildActivity(WatchHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.aVideoList_rvVideoList);

        // Four entries give six items, newest first: Video 4 at index 1, a row without a title at
        // index 4, and Video 1, added first, at index 5.
        assertEquals(6, list.getAdapter().getItemCount());
        View newest = DownloadActivityTest.row(list, "Video 4");
        assertEquals(1, list.indexOfChild(newest));
        assertNull(list.getChildAt(4).findViewById(R.id.iVideo_txtVideoTitle));
        assertEquals(5, list.indexOfChild(DownloadActivityTest.row(list, "Video 1")));
        // Each row's language title field reads "Remove", and as the second test shows, clicking
        // it removes that entry.
        assertEquals("Remove", ((TextView) newest.findViewById(R.id.iVideo_txtLanguageTitle)).getText().toString());

        newest.findViewById(R.id.iVideo_flVideoThumbImgHolder).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(4, ((VideoListResponse.VideoItem) details.getSerializableExtra("pass_video_data")).getId());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Watch History", toolbar.getTitle().toString());
        // Clicks every ImageButton in the toolbar; afterwards the activity must be finishing.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void removeDeletesTheRowAndTheLastOneLeavesTheEmptyView() throws Exception {
        VideoDatabase database = new VideoDatabase(context);
        database.addWatchHistory(DownloadActivityTest.video(1, "Alpha"));
        database.addWatchHistory(DownloadActivityTest.video(2, "Beta"));
        WatchHistoryActivity activity = Robolectric.buildActivity(WatchHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.aVideoList_rvVideoList);
        final List<Cursor> read = new ArrayList<>();
        // The activity's database is replaced by one that records each cursor getWatchHistory
        // returns, so the end of the test can check that all of them were closed.
        activity.database = new VideoDatabase(context) {
            @Override
            public Cursor getWatchHistory() {
                read.add(super.getWatchHistory());
                return read.get(read.size() - 1);
            }
        };

        DownloadActivityTest.row(list, "Alpha").findViewById(R.id.iVideo_txtLanguageTitle).performClick();
        // The separate database instance counts the remaining rows: one is left after Alpha goes,
        // the adapter holds two items and the error view stays hidden.
        assertEquals(1, database.getWatchHistory().getCount());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.error_view).getVisibility());

        DownloadActivityTest.row(list, "Beta").findViewById(R.id.iVideo_txtLanguageTitle).performClick();
        // Removing the last entry shows "No watch history found" without a retry button.
        assertEquals(0, database.getWatchHistory().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_view).getVisibility());
        assertEquals("No watch history found",
                ((TextView) activity.findViewById(R.id.error_view_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.error_view_retry).getVisibility());
        for (Cursor cursor : read) {
            assertTrue(cursor.isClosed());
        }
    }
}
