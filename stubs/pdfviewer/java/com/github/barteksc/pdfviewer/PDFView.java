// Stand-in for com.github.barteksc:android-pdf-viewer (not served): shows one page at a time, rendered
// with android.graphics.pdf.PdfRenderer; a horizontal swipe turns the page.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.IOException;

public class PDFView extends ImageView {
    private PdfRenderer renderer;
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
        return renderer == null ? 0 : renderer.getPageCount();
    }

    public void jumpTo(int page) {
        if (renderer == null || page < 0 || page >= renderer.getPageCount()) return;
        currentPage = page;
        PdfRenderer.Page pdfPage = renderer.openPage(page);
        int width = Math.max(getWidth(), getResources().getDisplayMetrics().widthPixels);
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * pdfPage.getHeight() / pdfPage.getWidth()), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        pdfPage.close();
        setImageBitmap(bitmap);
        if (onPageChangeListener != null) onPageChangeListener.onPageChanged(page, renderer.getPageCount());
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
        if (renderer != null) renderer.close();
        renderer = null;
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

        public void load() {
            try {
                ParcelFileDescriptor fd = getContext().getContentResolver().openFileDescriptor(uri, "r");
                if (fd == null) return;
                renderer = new PdfRenderer(fd);
                jumpTo(Math.min(defaultPage, renderer.getPageCount() - 1));
            } catch (IOException | RuntimeException | LinkageError e) {
                e.printStackTrace();
            }
        }
    }
}
