/*
 * compress calls onStart synchronously, then a new thread processes the photos in list order,
 * storing each output path on its Photo. A failure on one photo is remembered while the rest still
 * run, and the final outcome is posted to the main handler. destroy sets a volatile flag checked
 * between photos and before the callback, so a destroyed job stops early and reports nothing.
 */
package com.brisafen.imagecompress.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.brisafen.imagecompress.bean.Photo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Scales each photo down to the config's longest side and lowers the JPEG quality until the file
 * fits the size limit, on a worker thread; results come on the main thread unless destroyed.
 */
public class ImageCompressManager implements IImageCompress {

    private final List<Photo> mPhotos;
    private final CompressConfig mConfig;
    private final OnCompressResultCallback mCallback;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * volatile because it is written on the caller's thread and read on the worker and main
     * threads.
     */
    private volatile boolean destroyed;

    private ImageCompressManager(List<Photo> photos, CompressConfig config, OnCompressResultCallback callback) {
        mPhotos = photos;
        mConfig = config;
        mCallback = callback;
    }

    public static IImageCompress builder(List<Photo> photos, CompressConfig config, OnCompressResultCallback callback) {
        return new ImageCompressManager(photos, config, callback);
    }

    @Override
    public void compress() {
        mCallback.onStart(this);
        new Thread(() -> {
            String error = null;
            for (Photo photo : mPhotos) {
                if (destroyed) {
                    return;
                }
                try {
                    photo.setCompressPath(compress(photo.getSourcePath()));
                } catch (Exception e) {
                    // The failed photo keeps a null compress path; later failures overwrite the
                    // same message.
                    error = "图片压缩失败";
                }
            }
            // Copied into an effectively final local so the lambda can capture it.
            String msg = error;
            mMainHandler.post(() -> {
                if (destroyed) {
                    return;
                }
                if (msg == null) {
                    mCallback.onCompressSuccess(mPhotos);
                } else {
                    mCallback.onCompressFailed(mPhotos, msg);
                }
            });
        }).start();
    }

    private String compress(String path) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the dimensions; no pixels are allocated.
        BitmapFactory.decodeFile(path, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        if (longest <= 0) {
            throw new IllegalArgumentException("not an image: " + path);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size until the scaled side fits. Example: 4000 px with a 1280 limit
        // gives 2, then 4 (4000 ≤ 5120), so about 1000 px is decoded.
        while (longest > mConfig.maxPixel * options.inSampleSize) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        // Tries quality 90, 80 and so on; the last try is 20, because the loop stops once quality
        // drops to 10, so the output may still exceed maxSize.
        do {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            quality -= 10;
        } while (bytes.size() > mConfig.maxSize && quality > 10);
        bitmap.recycle();
        if (!mConfig.outputDir.exists() && !mConfig.outputDir.mkdirs()) {
            throw new IllegalStateException("no output folder");
        }
        // The name joins a millisecond timestamp and the source file name, and ".jpg" is appended
        // after the source's own extension.
        File out = new File(mConfig.outputDir, "compress_" + System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bytes.writeTo(fos);
        }
        return out.getAbsolutePath();
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
