/*
 * Base fragment that keeps the attached activity as mActivity and mContext and manages one shared
 * progress dialog for subclasses. showProgressDialog and stopProgressDialog may be called in any
 * order and repeatedly, because the dialog is created on the first show and reused after that.
 */
package com.qualario.vinikswhatsgroup.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.qualario.vinikswhatsgroup.models.Request;
import com.qualario.vinikswhatsgroup.utils.Utils;

public class BaseFragment extends Fragment implements Request {
    String TAG;
    Activity mActivity;
    public ProgressDialog progressDialog;
    Context mContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        mContext = activity;

    }

    public void showProgressDialog() {

        if (progressDialog == null) {
            progressDialog = Utils.getProgressDialog(getActivity());
        }
        progressDialog.show();
    }

    public void stopProgressDialog() {
        // Stopping before anything was shown does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * A dialog still showing goes with the fragment, so its window does not outlive the activity.
     */
    @Override
    public void onDestroy() {
        stopProgressDialog();
        super.onDestroy();
    }
}
