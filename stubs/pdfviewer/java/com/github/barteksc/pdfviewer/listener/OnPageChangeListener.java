// Stand-in for com.github.barteksc:android-pdf-viewer (not served): the page-change listener.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
