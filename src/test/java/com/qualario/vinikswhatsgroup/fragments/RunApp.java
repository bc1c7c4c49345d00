package com.qualario.vinikswhatsgroup.fragments;

import android.widget.TextView;

import com.qualario.vinikswhatsgroup.R;
import com.qualario.vinikswhatsgroup.TestApp;
import com.qualario.vinikswhatsgroup.activities.MainActivity;
import com.qualario.vinikswhatsgroup.models.GroupData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * The app's start under Robolectric, against the server stand-in (not part of the suite): prints
 * what the launcher's screen shows once the grid has loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws IOException {
        MainActivity main = TestApp.startApp();
        GridFragment grid = (GridFragment) main.getSupportFragmentManager().findFragmentById(android.R.id.content);
        System.out.println("Title: " + main.getSupportActionBar().getTitle());
        System.out.println("Join counter: " + ((TextView) main.findViewById(R.id.menu_counter)).getText());
        for (int i = 0; i < grid.gridview.getChildCount(); i++) {
            GroupData type = grid.groupDataList.get(i);
            System.out.println("Grid cell " + (i + 1) + ": " + type.getGroupName() + " " + type.getBg_url());
        }
    }
}
