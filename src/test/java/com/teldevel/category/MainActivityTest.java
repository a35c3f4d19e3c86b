/*
 * Starts MainActivity and checks its four tabs, the matching page count of the pager, and that the
 * visible search item in the toolbar menu opens TrendSearchActivity.
 */
package com.teldevel.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.teldevel.R;
import com.teldevel.TestServer;
import com.teldevel.search.TrendSearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void startShowsThePagesAndTheSearchItem() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        TabLayout tabs = activity.findViewById(R.id.main_tabs);
        // The tabs must read Home, Popular, Categories and Status in that order, and the pager
        // must hold one page per tab.
        assertEquals(4, tabs.getTabCount());
        assertEquals("Home", tabs.getTabAt(0).getText());
        assertEquals("Popular", tabs.getTabAt(1).getText());
        assertEquals("Categories", tabs.getTabAt(2).getText());
        assertEquals("Status", tabs.getTabAt(3).getText());
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.main_pager)).getAdapter().getCount());

        // Pending main-thread tasks are run first, so the toolbar menu is read only after they
        // have run.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.main_search).isVisible());
        // Selecting the search item must report it as handled and start the search screen.
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.main_search)));
        assertEquals(TrendSearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
