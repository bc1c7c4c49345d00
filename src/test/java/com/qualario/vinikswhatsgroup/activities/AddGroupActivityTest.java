/*
 * Checks adding a group end to end against the test server. The form is opened from the grid's add
 * button. An incomplete form is refused on the spot. A complete one is posted, closes with
 * RESULT_OK, and then appears in the type's group list, which is fetched straight from the server.
 */
package com.qualario.vinikswhatsgroup.activities;

import static com.qualario.vinikswhatsgroup.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.qualario.vinikswhatsgroup.R;
import com.qualario.vinikswhatsgroup.TestApp;
import com.qualario.vinikswhatsgroup.models.GroupData;
import com.qualario.vinikswhatsgroup.network.NetworkApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddGroupActivityTest {

    @Test
    public void addedGroupIsListedUnderItsTypeAndAnEmptyLinkSendsNothing() throws IOException {
        MainActivity main = TestApp.startApp();
        main.findViewById(R.id.btn_add_group).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        AddGroupActivity add = Robolectric.buildActivity(AddGroupActivity.class, intent).setup().get();
        // Waiting for the four types also makes sure the type request has finished before the form
        // is used.
        waitFor(() -> add.spGroupType.getCount() == 4);

        add.etGroupName.setText("Jobs Weekend");
        add.btnSubmit.performClick();
        assertEquals("Enter the group's name, link and type", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        add.etGroupLink.setText("https://chat.whatsapp.com/JobsWeekend");
        // Position 1 picks the second type; the checks below expect the group to be filed under
        // type 12, Jobs.
        add.spGroupType.setSelection(1);
        add.btnSubmit.performClick();
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // execute runs the request on the test thread and blocks, so no callback or looper run is
        // needed.
        List<GroupData> jobs = NetworkApiClient.getGroupData("12", null).execute().body().getData();
        assertEquals(4, jobs.size());
        assertEquals("Jobs Weekend", jobs.get(3).getGroupName());
        assertEquals("Jobs", jobs.get(3).getGroupType());
    }
}
