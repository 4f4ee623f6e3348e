package com.brisafen.support.utils;

import android.app.Activity;

import io.reactivex.disposables.Disposable;

/**
 * Holds the upload listener of a screen; onDestroy cancels the upload handle given to onStart and
 * drops the listener.
 */
public class ImageUploadHelper {

    public static class Upload {
    }

    public interface UploadListener {
        void onStart(Object object);

        void onSuccess(boolean isSame, Upload bean, String url);

        void onFailed(Upload bean, String msg);
    }

    private UploadListener mUploadListener;

    public ImageUploadHelper(Activity activity) {
    }

    public void setUploadListener(UploadListener listener) {
        mUploadListener = listener;
    }

    public void onDestroy(Object uploadObject) {
        if (uploadObject instanceof Disposable) {
            ((Disposable) uploadObject).dispose();
        }
        mUploadListener = null;
    }
}
