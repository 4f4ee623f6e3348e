/*
 * Download callback: success flag, percent done and the START, ING or END stage.
 */
package com.selroza.downloadfile;

public interface DownloadObserver {
    enum DownloadState {START, ING, END}

    void done(boolean isOK, int percent, DownloadState state);
}
