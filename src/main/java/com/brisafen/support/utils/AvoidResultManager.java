package com.brisafen.support.utils;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

/**
 * Starts an activity for a result and hands the result to a callback instead of the caller's
 * onActivityResult.
 */
public class AvoidResultManager {

    public interface OnResultCallback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    private final FragmentActivity mActivity;

    public AvoidResultManager(FragmentActivity activity) {
        mActivity = activity;
    }

    public void startForResult(Intent intent, int requestCode, OnResultCallback callback) {
        ResultFragment.of(mActivity).startForResult(intent, requestCode, callback);
    }
}
