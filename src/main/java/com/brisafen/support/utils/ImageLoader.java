/*
 * Thin Glide wrappers that load a URL or resource into an ImageView. Each load is tied to the
 * lifecycle of the given Context or Fragment, so Glide can pause or clear the request with it.
 */
package com.brisafen.support.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;

public class ImageLoader {

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void load(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    public static void load(Fragment fragment, String url, ImageView imageView, RequestListener<Bitmap> listener) {
        // Decodes as a Bitmap so the listener receives Bitmap results, matching
        // RequestListener<Bitmap>.
        Glide.with(fragment).asBitmap().load(url).listener(listener).into(imageView);
    }

    public static void loadWithSize(Fragment fragment, String url, ImageView imageView, int width, int height) {
        // override decodes at the given pixel size instead of the view's measured size.
        Glide.with(fragment).load(url).override(width, height).into(imageView);
    }

    public static void loadWithPlaceHolder(Context context, String url, int placeHolder, int error, ImageView imageView) {
        // The placeholder shows while loading, and the error image shows if the load fails.
        Glide.with(context).load(url).placeholder(placeHolder).error(error).into(imageView);
    }

    public static void loadWithPlaceHolder(Fragment fragment, String url, int placeHolder, int error, ImageView imageView) {
        Glide.with(fragment).load(url).placeholder(placeHolder).error(error).into(imageView);
    }

    public static void loadWithNoPlaceHolder(Context context, String url, ImageView imageView) {
        // dontAnimate turns off any transition when the image appears.
        Glide.with(context).load(url).dontAnimate().into(imageView);
    }
}
