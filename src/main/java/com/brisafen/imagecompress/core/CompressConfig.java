/*
 * Immutable settings read by the compressor; the builder fixes them at 1280 px, 200 KB, and a
 * "compress" folder inside the app cache directory.
 */
package com.brisafen.imagecompress.core;

import android.content.Context;

import java.io.File;

/**
 * Limits of a compression: longest side in pixels, largest file in bytes, JPEG output folder.
 */
public class CompressConfig {

    /**
     * Package-private so the compressor in this package reads them directly.
     */
    final int maxPixel;
    final int maxSize;
    final File outputDir;

    private CompressConfig(Builder builder) {
        maxPixel = builder.maxPixel;
        maxSize = builder.maxSize;
        outputDir = builder.outputDir;
    }

    public static class Builder {
        private final int maxPixel = 1280;
        private final int maxSize = 200 * 1024;
        private final File outputDir;

        /**
         * Only the output folder comes from the context; with no setters, every config holds the
         * same limits.
         */
        public Builder(Context context) {
            outputDir = new File(context.getCacheDir(), "compress");
        }

        public CompressConfig create() {
            return new CompressConfig(this);
        }
    }
}
