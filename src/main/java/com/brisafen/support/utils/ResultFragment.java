/*
 * Routes activity results and permission results for the manager classes through one invisible
 * fragment attached to a FragmentActivity. of() finds that fragment or adds it. startForResult and
 * requestPermissions store the caller's callback under its request code before launching. The two
 * result overrides then look the callback up by code, remove it and invoke it. Both maps belong to
 * this fragment instance.
 */
package com.brisafen.support.utils;

import android.content.Intent;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Headless fragment that receives activity and permission results for AvoidResultManager and
 * PermissionManager.
 */
public class ResultFragment extends Fragment {

    private static final String TAG = "brisafen_result_fragment";
    private final SparseArray<AvoidResultManager.OnResultCallback> mResultCallbacks = new SparseArray<>();
    private final SparseArray<PermissionManager> mPermissionCallbacks = new SparseArray<>();

    static ResultFragment of(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            // commitNow runs the add synchronously, so the fragment is attached when of returns,
            // and a later findFragmentByTag finds it instead of adding a second one.
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    void startForResult(Intent intent, int requestCode, AvoidResultManager.OnResultCallback callback) {
        // A pending request with the same code is replaced here, so the earlier callback never
        // fires.
        mResultCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    void requestPermissions(String[] permissions, int requestCode, PermissionManager manager) {
        mPermissionCallbacks.put(requestCode, manager);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AvoidResultManager.OnResultCallback callback = mResultCallbacks.get(requestCode);
        // The callback is removed before it is called, so each one runs at most once; an unknown
        // code is ignored.
        mResultCallbacks.remove(requestCode);
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionManager manager = mPermissionCallbacks.get(requestCode);
        mPermissionCallbacks.remove(requestCode);
        if (manager != null) {
            manager.onResult(grantResults);
        }
    }
}
