/*
 * Contract for a compression job: compress starts it and reports through the callback, and destroy
 * ends it.
 */
package com.brisafen.imagecompress.core;

import com.brisafen.imagecompress.bean.Photo;

import java.util.List;

public interface IImageCompress {

    interface OnCompressResultCallback {
        void onStart(IImageCompress compress);

        void onCompressSuccess(List<Photo> result);

        void onCompressFailed(List<Photo> result, String msg);
    }

    void compress();

    void destroy();
}
