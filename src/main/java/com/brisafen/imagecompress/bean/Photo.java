/*
 * Pairs a source image path with the path of its compressed copy, which stays null until
 * compression sets it.
 */
package com.brisafen.imagecompress.bean;

public class Photo {

    private final String sourcePath;
    private String compressPath;

    public Photo(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
