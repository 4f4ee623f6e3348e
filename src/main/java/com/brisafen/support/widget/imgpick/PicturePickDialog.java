/*
 * Bottom sheet dialog whose buttons launch the camera or the gallery through AvoidResultManager,
 * then copy the returned image into a new JPEG file in the app's cache directory. pick dismisses
 * the dialog before launching. The result callback passes the request code to save, which reads
 * either the camera's Bitmap or the album's content Uri.
 */
package com.brisafen.support.widget.imgpick;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.brisafen.base.R;
import com.brisafen.support.utils.AvoidResultManager;
import com.brisafen.support.widget.dialog.BaseDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bottom dialog to take a photo or pick one from the album. The picture is copied into the cache
 * folder and its path handed to the callback; a picture that can't be read gives "". Cancelling
 * the camera or album gives no callback.
 */
public class PicturePickDialog extends BaseDialog {

    public interface OnGetPictureCallback {
        void onResult(String picturePath);
    }

    /**
     * save branches on these codes to decide whether it got a camera result or an album result.
     */
    private static final int REQUEST_CAMERA = 0x71;
    private static final int REQUEST_ALBUM = 0x72;

    private final Activity mActivity;
    private OnGetPictureCallback mCallback;

    public PicturePickDialog(Activity activity) {
        super(activity);
        mActivity = activity;
        setView(R.layout.base_dialog_picture_pick)
                .gravity(Gravity.BOTTOM)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnGetPictureCallback(OnGetPictureCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void initView() {
        getView(R.id.base_pick_camera).setOnClickListener(v -> pick(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA));
        getView(R.id.base_pick_album).setOnClickListener(v -> pick(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM));
        getView(R.id.base_pick_cancel).setOnClickListener(v -> dismiss());
    }

    private void pick(Intent intent, int requestCode) {
        dismiss();
        // The cast requires the activity passed to the constructor to be a FragmentActivity; any
        // other Activity throws ClassCastException here.
        new AvoidResultManager((FragmentActivity) mActivity).startForResult(intent, requestCode, (req, resultCode, data) -> {
            if (resultCode != Activity.RESULT_OK || mCallback == null) {
                return;
            }
            mCallback.onResult(save(req, data));
        });
    }

    private String save(int requestCode, Intent data) {
        // The time in milliseconds names the file, so picks made in different milliseconds get
        // separate files.
        File file = new File(mActivity.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (requestCode == REQUEST_CAMERA) {
                // ACTION_IMAGE_CAPTURE without an output Uri returns only a small preview Bitmap
                // in the "data" extra, and that preview is what gets saved, at JPEG quality 100.
                Bitmap bitmap = data == null || data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
                if (bitmap == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    return "";
                }
            } else {
                Uri uri = data == null ? null : data.getData();
                if (uri == null) {
                    return "";
                }
                try (InputStream in = mActivity.getContentResolver().openInputStream(uri)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // read returns -1 at the end of the stream; a null stream from the resolver
                    // writes nothing and still returns the path.
                    while (in != null && (n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return "";
        }
    }
}
