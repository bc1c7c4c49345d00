/*
 * Tests the grid fragment that MainActivity places in android.R.id.content. The tests cover the
 * first screen, the refresh menu item, leaving while types are still loading, and interstitials
 * shown when a group list returns RESULT_OK. All tests share TestApp's static server. Any test
 * that stops or replaces it puts it back in a finally block.
 */
package com.qualario.vinikswhatsgroup.fragments;

import static com.qualario.vinikswhatsgroup.TestApp.adsLogged;
import static com.qualario.vinikswhatsgroup.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.qualario.vinikswhatsgroup.R;
import com.qualario.vinikswhatsgroup.TestApp;
import com.qualario.vinikswhatsgroup.activities.GroupDataActivity;
import com.qualario.vinikswhatsgroup.activities.MainActivity;
import com.qualario.vinikswhatsgroup.utils.Utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;

@RunWith(RobolectricTestRunner.class)
public class GridFragmentTest {

    private static GridFragment grid(MainActivity main) {
        return (GridFragment) main.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void startShowsEveryTypeWithItsImageAndTheSavedCounter() throws IOException {
        // The counter is saved before startup, so the menu counter must show "7".
        Utils.saveGroupCounter(RuntimeEnvironment.getApplication(), 7);
        MainActivity main = TestApp.startApp();
        GridFragment fragment = grid(main);
        // Expanded inside the scroll, the grid lays out every row.
        assertEquals(4, fragment.gridview.getChildCount());
        assertEquals("Friends", fragment.groupDataList.get(0).getGroupName());
        ImageView image = (ImageView) fragment.gridview.getChildAt(0);
        // Cell images load asynchronously. Once the image is set, its corner pixel must match the
        // fixed colour served for the first type.
        waitFor(() -> image.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(Color.rgb(46, 139, 87), bitmap.getPixel(0, 0));
        assertEquals("7", ((TextView) main.findViewById(R.id.menu_counter)).getText().toString());
    }

    @Test
    public void refreshReloadsTheGridAndTellsWhenTheServerIsDown() throws IOException {
        MainActivity main = TestApp.startApp();
        GridFragment fragment = grid(main);
        ShadowActivity shadow = shadowOf(main);
        // Refresh installs a new adapter rather than updating the old one, so a change of adapter
        // identity shows the reload happened.
        ListAdapter before = fragment.gridview.getAdapter();
        shadow.clickMenuItem(R.id.menu_refresh);
        waitFor(() -> fragment.gridview.getAdapter() != before);

        // Keeping the port lets restartServer bind the same address the app already uses.
        // Meanwhile, a refresh with the server stopped must end in the error toast.
        int port = TestApp.server.getPort();
        TestApp.server.stop();
        try {
            shadow.clickMenuItem(R.id.menu_refresh);
            waitFor(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestApp.restartServer(port);
        }
    }

    @Test
    public void leavingBeforeTheTypesArriveDismissesTheDialogAndKeepsTheApp() throws IOException {
        // This class has no @Before, so the server is started here before being replaced by a
        // handler that blocks until the future is completed.
        TestApp.startServer();
        CompletableFuture<String> types = new CompletableFuture<>();
        HttpServer server = TestApp.replaceServer(query -> types.join());
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            GridFragment fragment = grid(controller.get());
            assertTrue(fragment.progressDialog.isShowing());
            // Destroying the activity while the request is pending must dismiss the dialog. The
            // late response must still fill groupDataList without crashing.
            controller.pause().stop().destroy();
            assertFalse(fragment.progressDialog.isShowing());
            types.complete("{\"isSuccess\":true,\"data\":[{\"id\":\"11\",\"groupName\":\"Friends\"}]}");
            waitFor(() -> fragment.groupDataList.size() == 1);
        } finally {
            // Completing in finally releases the blocked handler if the test failed early. If the
            // future is already complete, this call changes nothing.
            types.complete("{}");
            TestApp.restoreServer(server);
        }
    }

    @Test
    public void returnWithResultOkShowsTheInterstitialOrLoadsOne() throws IOException {
        MainActivity main = TestApp.startApp();
        GridFragment fragment = grid(main);
        // Each of the three rounds opens the first type, backs out with RESULT_OK, hands that
        // result to the main activity and records the running interstitial count.
        long[] shown = new long[3];
        for (int i = 0; i < shown.length; i++) {
            fragment.gridview.getChildAt(0).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            GroupDataActivity list = Robolectric.buildActivity(GroupDataActivity.class, intent).setup().get();
            list.onBackPressed();
            assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
            shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
            shown[i] = adsLogged("interstitial shown");
        }
        // The first return uses the ad up, the second loads the next, the third shows it.
        assertEquals("[1, 1, 2]", Arrays.toString(shown));
    }
}
