package com.teldevel;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.teldevel.category.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: start.sh runs it to launch MainActivity under Robolectric (the app's host here)
 * against the API stand-in that it started, and prints what the start screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void launch() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView home = activity.findViewById(R.id.fHome_rvHomeList);
        TestServer.waitFor(() -> home.getAdapter().getItemCount() > 1);
        TestServer.layout(home);

        TabLayout tabs = activity.findViewById(R.id.main_tabs);
        StringBuilder out = new StringBuilder("Pages:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            out.append(' ').append(tabs.getTabAt(i).getText());
        }
        out.append("\nHome rows:");
        for (int i = 0; i < home.getChildCount(); i++) {
            View row = home.getChildAt(i);
            TextView title = row.findViewById(R.id.iVideo_txtVideoTitle);
            if (title == null) {
                out.append("\n  [banner ad]");
            } else {
                out.append("\n  ").append(title.getText()).append(" | ")
                        .append(((TextView) row.findViewById(R.id.iVideo_txtCategoryAndViewCount)).getText()).append(" | ")
                        .append(((TextView) row.findViewById(R.id.iVideo_txtLanguageTitle)).getText());
            }
        }
        System.out.println(out);
    }
}
