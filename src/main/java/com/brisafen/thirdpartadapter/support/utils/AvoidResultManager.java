/*
 * Delivers an activity result to a callback instead of the activity's onActivityResult.
 * startForResult finds or adds a UI-less fragment under a fixed tag, and that fragment stores the
 * callback by request code, starts the activity and, when the result arrives, hands it to that
 * callback once.
 */
package com.brisafen.thirdpartadapter.support.utils;

import android.content.Intent;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * 不重写 onActivityResult 也能拿到结果: 由一个无界面的 Fragment 发起并接收
 */
public class AvoidResultManager {
    private static final String TAG = "AvoidResultManager";
    private final FragmentActivity mActivity;

    public AvoidResultManager(FragmentActivity activity) {
        mActivity = activity;
    }

    public void startForResult(Intent intent, int requestCode, OnResultCallback callback) {
        FragmentManager fm = mActivity.getSupportFragmentManager();
        AvoidResultFragment fragment = (AvoidResultFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new AvoidResultFragment();
            // commitNow attaches the fragment synchronously, so it can start an activity on the
            // next line; later calls reuse the same tagged fragment.
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        fragment.startForResult(intent, requestCode, callback);
    }

    public interface OnResultCallback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public static class AvoidResultFragment extends Fragment {
        private final SparseArray<OnResultCallback> mCallbacks = new SparseArray<>();

        void startForResult(Intent intent, int requestCode, OnResultCallback callback) {
            // A second request with the same code replaces the earlier callback.
            mCallbacks.put(requestCode, callback);
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            OnResultCallback callback = mCallbacks.get(requestCode);
            // Removing the entry makes each callback fire at most once; results for codes with no
            // entry are dropped.
            mCallbacks.remove(requestCode);
            if (callback != null) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
