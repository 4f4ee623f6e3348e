// Stand-in for com.github.barteksc:android-pdf-viewer (not served): shows one page at a time, rendered
// with Apache PDFBox (pure Java) into a bitmap; a horizontal swipe turns the page.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

public class PDFView extends ImageView {
    private PDDocument document;
    private int currentPage;
    private boolean swipeEnabled = true;
    private OnPageChangeListener onPageChangeListener;
    private float downX;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        setBackgroundColor(Color.WHITE);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    public int getPageCount() {
        return document == null ? 0 : document.getNumberOfPages();
    }

    public void jumpTo(int page) {
        // An out-of-range page is ignored here, while the library clamps it to the first or last
        // page.
        if (document == null || page < 0 || page >= getPageCount()) return;
        try {
            int width = Math.max(getWidth(), getResources().getDisplayMetrics().widthPixels);
            float scale = width / document.getPage(page).getCropBox().getWidth();
            BufferedImage image = new PDFRenderer(document).renderImage(page, scale, ImageType.RGB);
            int w = image.getWidth(), h = image.getHeight();
            setImageBitmap(Bitmap.createBitmap(image.getRGB(0, 0, w, h, null, 0, w), w, h, Bitmap.Config.ARGB_8888));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        currentPage = page;
        if (onPageChangeListener != null) onPageChangeListener.onPageChanged(page, getPageCount());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > getWidth() / 8f) jumpTo(currentPage + (dx < 0 ? 1 : -1));
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (document != null) document.close();
        } catch (IOException ignored) {
        }
        document = null;
    }

    public class Configurator {
        private final Uri uri;
        private int defaultPage;

        Configurator(Uri uri) {
            this.uri = uri;
        }

        public Configurator enableSwipe(boolean enable) {
            swipeEnabled = enable;
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChangeListener = listener;
            return this;
        }

        /**
         * Opens, parses and renders the document on the calling thread, while the library decodes
         * it in the background.
         */
        public void load() {
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                if (in == null) return;
                document = Loader.loadPDF(in.readAllBytes());
                jumpTo(Math.min(defaultPage, document.getNumberOfPages() - 1));
            } catch (IOException | RuntimeException | LinkageError e) {
                e.printStackTrace();
            }
        }
    }
}
