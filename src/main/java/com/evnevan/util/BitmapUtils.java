/*
 * Saves a bitmap to the device gallery. On a worker thread it writes a PNG into the app's cache
 * directory, registers it with the media store and a media scan, then shows a success or failure
 * toast on the UI thread.
 */
package com.evnevan.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.evnevan.App;
import com.brisafen.support.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;

public class BitmapUtils {

    public static Context getContext(){
        return App.getAppContext();
    }

    public static void showToast(String message){
        ToastUtil.show(message);
    }

    /**
     * 保存图片到相册中
     */
    public static void saveToAlbum(final Bitmap bitmap) {
        try {
            // Compression and file I/O run off the main thread. The outer catch only covers
            // failures in scheduling the task.
            MyThreadManager.getInstance().runOnWorkThread(new Runnable() {
                @Override
                public void run() {
                    String fileName = "";
                    try {
                        // Named by the current time in milliseconds, so two saves in the same
                        // millisecond would write to the same file.
                        fileName = Calendar.getInstance().getTimeInMillis() + ".png";
                        File file = new File(getFileDirPath(getContext()), fileName);
                        OutputStream outputStream = new FileOutputStream(file);

                        String filePhotoPath = file.getAbsolutePath();

                        try {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                            outputStream.flush();
                        } finally {
                            // Closed in finally so the stream is released even when compression or
                            // flush throws.
                            outputStream.close();
                        }

                        // insertImage adds the image to the media store's gallery, and the
                        // broadcast then asks the scanner to index the cache file itself.
                        MediaStore.Images.Media.insertImage(getContext().getContentResolver(), file.getAbsolutePath(), fileName, null);
                        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePhotoPath))));

                        MyThreadManager.getInstance().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("保存成功");
                            }
                        });
                    } catch (Exception e) {
                        // Any failure, from file creation to media store insertion, ends in the
                        // failure toast.
                        e.printStackTrace();
                        MyThreadManager.getInstance().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("保存失败");
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers the external cache directory when external storage is mounted, creating it if
     * missing. Falls back to the internal cache directory when that directory is unavailable or
     * could not be created.
     */
    public static String getFileDirPath(Context context) {
        File fileDir = null;
        File fileCacheDir;
        if (TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
            fileDir = context.getExternalCacheDir();
            if (fileDir != null && !fileDir.exists()) {
                fileDir.mkdirs();
            }
        }

        if (fileDir == null || !fileDir.exists()) {
            fileCacheDir = context.getCacheDir();
        } else {
            fileCacheDir = fileDir;
        }

        return fileCacheDir.getAbsolutePath();
    }
}
