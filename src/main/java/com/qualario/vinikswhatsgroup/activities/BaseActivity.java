package com.qualario.vinikswhatsgroup.activities;

import android.app.ProgressDialog;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.qualario.vinikswhatsgroup.utils.Utils;

public class BaseActivity extends AppCompatActivity {
    String TAG;
    ActionBar actionBar;
    public ProgressDialog progressDialog;

    /**
     * Needs actionBar set. Shows the title and the Up arrow, which reaches onOptionsItemSelected as
     * android.R.id.home.
     */
    public void setActionBarWithBackButton(String title) {
        actionBar.setTitle(title);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The dialog is created once and reused, so repeated calls show the same dialog.
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = Utils.getProgressDialog(this);
        }
        progressDialog.show();
    }

    /**
     * Does nothing if the dialog was never created.
     */
    public void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * A dialog still showing goes with the activity, so its window does not outlive it.
     */
    @Override
    protected void onDestroy() {
        stopProgressDialog();
        super.onDestroy();
    }
}
