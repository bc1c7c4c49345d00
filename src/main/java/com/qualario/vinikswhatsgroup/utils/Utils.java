/*
 * Gathers small helpers used by the screens: toasts, the join counter kept in private shared
 * preferences, opening a link, screen transition animations and the progress dialog.
 */
package com.qualario.vinikswhatsgroup.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class Utils {
    private static final String PREFERENCES = "vinikswhatsgroup";
    private static final String GROUP_COUNTER = "group_counter";
    /**
     * A new user starts with as many joins as an interstitial or a rewarded video gives.
     */
    private static final int FIRST_GROUP_COUNTER = 15;

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The joins left, kept across starts.
     */
    public static int getGroupCounter(Context context) {
        // Before anything is saved, this returns FIRST_GROUP_COUNTER, so a fresh install reads 15.
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getInt(GROUP_COUNTER, FIRST_GROUP_COUNTER);
    }

    public static void saveGroupCounter(Context context, int count) {
        // apply writes to disk in the background but updates the in-memory value at once, so a
        // getGroupCounter right after this already sees the new count.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putInt(GROUP_COUNTER, count).apply();
    }

    /**
     * Opens the group's invite link, which WhatsApp handles.
     */
    public static void openWhatsAppJoinGroup(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openActivityAnimation(Activity activity) {
        // Takes effect only when called right after startActivity or finish, and then replaces
        // that transition.
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    public static void closeActivityAnimation(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
    }

    public static ProgressDialog getProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        // Not cancelable, so the back key cannot dismiss it; only stopProgressDialog closes it.
        progressDialog.setCancelable(false);
        return progressDialog;
    }
}
