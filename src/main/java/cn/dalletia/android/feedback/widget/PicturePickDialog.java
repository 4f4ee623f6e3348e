/*
 * Bottom dialog offering camera, album or cancel; each choice dismisses the dialog first and then
 * reports through OnGetPictureCallback, and results are dropped when no callback is set. An album
 * pick returns the content URI as a string, or null when nothing was chosen. A camera shot is
 * written to a new cache file whose absolute path goes to onResultCamera. Each request registers a
 * one-off launcher on the activity's result registry and unregisters it on the result, so requests
 * can start after the activity is created.
 */
package cn.dalletia.android.feedback.widget;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import cn.dalletia.android.feedback.R;
import cn.dalletia.android.feedback.support.Constant;

import java.io.File;

/**
 * 选择图片: 拍照或从相册选取
 */
public class PicturePickDialog extends Dialog {
    /**
     * Must be a ComponentActivity: launch casts it to reach the result registry, and any other
     * activity fails the cast.
     */
    private final Activity mActivity;
    private OnGetPictureCallback mCallback;

    public PicturePickDialog(Activity activity) {
        super(activity);
        mActivity = activity;
        setContentView(R.layout.feed_dialog_picture_pick);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.tv_camera).setOnClickListener(v -> takePhoto());
        findViewById(R.id.tv_album).setOnClickListener(v -> pickFromAlbum());
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (mCallback != null) {
                mCallback.onCancel();
            }
        });
    }

    public void setOnGetPictureCallback(OnGetPictureCallback callback) {
        mCallback = callback;
    }

    private void pickFromAlbum() {
        dismiss();
        this.<String, Uri>launch(new ActivityResultContracts.GetContent(), "image/*", uri -> {
            if (mCallback != null) {
                mCallback.onResult(uri == null ? null : uri.toString());
            }
        });
    }

    private void takePhoto() {
        dismiss();
        // The current time in milliseconds gives each shot its own file name in the app cache
        // directory.
        File output = new File(mActivity.getCacheDir(), "feed_" + System.currentTimeMillis() + ".jpg");
        Uri uri;
        try {
            // Throws when the provider for this authority does not cover the cache directory; that
            // is reported as onError and the camera is not started.
            uri = FileProvider.getUriForFile(mActivity, Constant.AUTHORITY_FILE_PROVIDER, output);
        } catch (Exception e) {
            if (mCallback != null) {
                mCallback.onError();
            }
            return;
        }
        this.<Uri, Boolean>launch(new ActivityResultContracts.TakePicture(), uri, ok -> {
            if (mCallback == null) {
                return;
            }
            // A null or false result both count as cancelled, so only a confirmed shot reports the
            // file path.
            if (Boolean.TRUE.equals(ok)) {
                mCallback.onResultCamera(output.getAbsolutePath());
            } else {
                mCallback.onCancel();
            }
        });
    }

    /**
     * Registering with a key but no lifecycle owner works at any time, but the entry must be
     * unregistered by hand; the callback does that after one result.
     */
    private <I, O> void launch(ActivityResultContract<I, O> contract, I input, ActivityResultCallback<O> callback) {
        // One-element array so the result lambda can reach the launcher, which exists only after
        // register returns.
        ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
        holder[0] = ((ComponentActivity) mActivity).getActivityResultRegistry()
                .register("feed_pick_" + System.nanoTime(), contract, result -> {
                    holder[0].unregister();
                    callback.onActivityResult(result);
                });
        ((ActivityResultLauncher<I>) holder[0]).launch(input);
    }

    public interface OnGetPictureCallback {
        void onResult(String path);

        void onResultCamera(String outputFile);

        void onError();

        void onCancel();
    }
}
