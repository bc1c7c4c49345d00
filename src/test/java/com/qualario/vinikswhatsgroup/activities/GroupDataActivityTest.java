/*
 * Tests GroupDataActivity under Robolectric against the local HTTP server that TestApp starts
 * before each test. Each test builds the activity from an intent carrying a type's "id" and "name"
 * extras and waits for the recycler to fill. It then checks the title, rows, paging, join clicks
 * and ad log entries. The join counter lives in Utils storage on the application context. Tests
 * set it before opening the activity, so it starts from that value.
 */
package com.qualario.vinikswhatsgroup.activities;

import static com.qualario.vinikswhatsgroup.TestApp.adsLogged;
import static com.qualario.vinikswhatsgroup.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualario.vinikswhatsgroup.R;
import com.qualario.vinikswhatsgroup.TestApp;
import com.qualario.vinikswhatsgroup.utils.Utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class GroupDataActivityTest {
    /**
     * The same application context backs both the intents and the Utils counter, so a counter
     * saved here is the one the activity later reads and changes.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws IOException {
        // A fresh server before every test means each test starts from TestApp's default responses
        // unless it swaps them out itself.
        TestApp.startServer();
    }

    /**
     * Opens a type's list as the grid does, and waits for its first page.
     */
    private GroupDataActivity open(String id, String name) {
        Intent intent = new Intent(context, GroupDataActivity.class).putExtra("id", id).putExtra("name", name);
        GroupDataActivity list = Robolectric.buildActivity(GroupDataActivity.class, intent).setup().get();
        // Waiting for more than one row or for finishing lets this helper return both when a page
        // arrives and when a type has no data and the activity closes itself.
        waitFor(() -> list.rvList.getChildCount() > 1 || list.isFinishing());
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void tappedTypeOpensItsGroupsUnderItsName() throws IOException {
        // The third cell (index 2) is clicked, and the test builds the list from the very intent
        // the grid started, so the extras reach it exactly as in the app.
        MainActivity main = TestApp.startApp();
        ((GridView) main.findViewById(R.id.gridview)).getChildAt(2).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("13", intent.getStringExtra("id"));
        GroupDataActivity list = Robolectric.buildActivity(GroupDataActivity.class, intent).setup().get();
        // Type "13" yields exactly two rows, so waiting for a count of two confirms the whole
        // first page has been laid out.
        waitFor(() -> list.rvList.getChildCount() == 2);
        assertEquals("News", list.getSupportActionBar().getTitle());
        View row = list.rvList.getChildAt(0);
        assertEquals("News Daily", text(row, R.id.tv_group_name));
        assertEquals("News", text(row, R.id.tv_group_type));
        // Row images load asynchronously, so the test polls until the drawable is set.
        waitFor(() -> ((ImageView) row.findViewById(R.id.iv_group)).getDrawable() != null);
    }

    @Test
    public void typeWithoutGroupsIsTitledGroupsAndCloses() {
        // An empty name makes the title fall back to "Groups", and a type with no groups finishes
        // the activity after showing the toast.
        GroupDataActivity list = open("14", "");
        assertEquals("Groups", list.getSupportActionBar().getTitle());
        assertTrue(list.isFinishing());
        assertEquals("Data not Available try again later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scrollingToTheLastRowAppendsTheNextPageUntilTheEnd() {
        GroupDataActivity list = open("11", "Friends");
        // Each retry scrolls 40 pixels toward the last row until a page is appended, so the count
        // must grow first to 20, then to 25, page by page.
        for (int size : new int[] {20, 25}) {
            waitFor(() -> {
                list.rvList.scrollBy(0, 40);
                return list.latestGroupAdapter.getItemCount() == size;
            });
        }
        assertEquals("Friends 11", list.groupDataList.get(10).getGroupName());
        assertEquals("Friends 25", list.groupDataList.get(24).getGroupName());
        // Scrolling past the final row must only produce the end-of-data toast, and the count
        // stays at 25.
        waitFor(() -> {
            list.rvList.scrollBy(0, 40);
            return "No more data available".equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals(25, list.latestGroupAdapter.getItemCount());
    }

    @Test
    public void anEmptyOffsetWithTheLastPageEndsThePaging() throws IOException {
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer server = TestApp.replaceServer(query -> {
            asked.add(query);
            // Only the first request lacks an "offset" parameter, so it gets offset "10". Every
            // later request gets an empty offset, which marks that page as the last.
            String offset = query.contains("offset") ? "" : "10";
            return "{\"isSuccess\":true,\"data\":[" + String.join(",", Collections.nCopies(10, "{\"groupName\":\"Group\"}"))
                    + "],\"pagination\":{\"offset\":\"" + offset + "\"}}";
        });
        try {
            GroupDataActivity list = open("11", "Friends");
            waitFor(() -> {
                list.rvList.scrollBy(0, 40);
                return list.latestGroupAdapter.getItemCount() >= 20 && !list.rvList.canScrollVertically(1);
            });
            // Half a second of real time gives any stray extra request a chance to reach the
            // server before the requests are counted.
            long end = System.currentTimeMillis() + 500;
            waitFor(() -> System.currentTimeMillis() > end);
            // Two requests, 20 rows: the empty offset stops paging even though that page was full
            // at ten rows.
            assertEquals(2, asked.size());
            assertEquals(20, list.latestGroupAdapter.getItemCount());
        } finally {
            // Restoring in finally keeps the default server for later tests even if an assertion
            // fails.
            TestApp.restoreServer(server);
        }
    }

    @Test
    public void joinSpendsOneFromTheCounterAndOpensTheLink() {
        Utils.saveGroupCounter(context, 3);
        GroupDataActivity list = open("12", "Jobs");
        // With the counter at 3, joining the first row spends one, shows 2 in the menu, and opens
        // the group's link as an ACTION_VIEW intent.
        list.rvList.getChildAt(0).performClick();
        assertEquals(2, Utils.getGroupCounter(context));
        assertEquals("2", list.menuItem.getTitle().toString());
        Intent join = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, join.getAction());
        assertEquals("https://chat.whatsapp.com/JobsToday", join.getDataString());

        // The second row has no usable link, so it only shows a toast and the counter stays at 2.
        list.rvList.getChildAt(1).performClick();
        assertEquals("Group not found", ShadowToast.getTextOfLatestToast());
        assertEquals(2, Utils.getGroupCounter(context));
    }

    @Test
    public void joinAtZeroShowsTheInterstitialAndRefillsTheCounter() {
        Utils.saveGroupCounter(context, 0);
        GroupDataActivity list = open("12", "Jobs");
        // At zero, no link is opened. One interstitial is shown instead, and the counter is
        // refilled to 15.
        list.rvList.getChildAt(0).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals(1, adsLogged("interstitial shown"));
        assertEquals(15, Utils.getGroupCounter(context));
    }

    @Test
    public void aMinuteResumedPlaysARewardedVideoThatAddsFifteen() {
        Utils.saveGroupCounter(context, 5);
        open("13", "News");
        // Loads are counted before time passes, because opening the activity may already have
        // loaded a rewarded video.
        long loads = adsLogged("rewarded video loaded");
        // Sixty seconds of looper time on the resumed activity trigger one rewarded video, and its
        // reward takes the counter from 5 to 20.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(1, adsLogged("rewarded video shown"));
        assertEquals(20, Utils.getGroupCounter(context));
        // Closing the video loads the next.
        assertEquals(loads + 1, adsLogged("rewarded video loaded"));
    }
}
