/*
 * Hosts the grid of group types as the only fragment in the content view.
 */
package com.qualario.vinikswhatsgroup.activities;

import android.os.Bundle;

import com.qualario.vinikswhatsgroup.fragments.GridFragment;

/**
 * The launcher: shows the grid of group types.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "MainActivity";
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second grid.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new GridFragment()).commit();
        }
    }
}
