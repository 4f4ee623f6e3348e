/*
 * Decodes a bundled image resource and writes it through MediaStore into shared image storage. It
 * goes in as a full-quality JPEG named by the current time in milliseconds.
 */
package com.brisafen.support.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.OutputStream;

public class FileUtils {

    /**
     * Writes the image resource as a JPEG into the gallery; false when it can't be decoded or
     * written.
     */
    public static boolean saveToAlbum(Context context, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The insert creates the gallery row and yields its content Uri to write into; null means
        // the provider did not create it.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        // The stream is closed on every path, including when compress throws.
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            return false;
        }
    }
}
