/*
 * Gives typed access to the views of the sdk_novel_activity_pdf_book layout: a ConstraintLayout
 * root with a banner FrameLayout, a back ImageView, a PDFView from the barteksc pdfviewer library,
 * and a page TextView. Both inflate overloads create the tree and pass it to bind. bind checks the
 * four IDs in order and throws on the first one it cannot find. Otherwise it stores all of them in
 * final fields for direct use.
 */
package cn.dalletia.read.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.dalletia.read.sdk.R;

import com.github.barteksc.pdfviewer.PDFView;

public final class SdkNovelActivityPdfBookBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout flBannerContainer;

    @NonNull
    public final ImageView ivBack;

    /**
     * The view under pdfView must be this library class, or the assignment in bind throws
     * ClassCastException before any null check.
     */
    @NonNull
    public final PDFView pdfView;

    @NonNull
    public final TextView tvPage;

    private SdkNovelActivityPdfBookBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull FrameLayout flBannerContainer, @NonNull ImageView ivBack,
                                           @NonNull PDFView pdfView, @NonNull TextView tvPage) {
        this.rootView = rootView;
        this.flBannerContainer = flBannerContainer;
        this.ivBack = ivBack;
        this.pdfView = pdfView;
        this.tvPage = tvPage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SdkNovelActivityPdfBookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SdkNovelActivityPdfBookBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the root is attached by hand below, so
        // attachToParent with a null parent throws a NullPointerException from addView.
        View root = inflater.inflate(R.layout.sdk_novel_activity_pdf_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional attach, so a failed lookup leaves the root already added to
        // parent.
        return bind(root);
    }

    @NonNull
    public static SdkNovelActivityPdfBookBinding bind(@NonNull View rootView) {
        int id;
        // Leaving the block by break keeps id set to the lookup that failed; for example, a tree
        // lacking tvPage exits with id equal to R.id.tvPage.
        missingId: {
            id = R.id.flBannerContainer;
            FrameLayout flBannerContainer = rootView.findViewById(id);
            if (flBannerContainer == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.pdfView;
            PDFView pdfView = rootView.findViewById(id);
            if (pdfView == null) {
                break missingId;
            }

            id = R.id.tvPage;
            TextView tvPage = rootView.findViewById(id);
            if (tvPage == null) {
                break missingId;
            }

            // The ConstraintLayout cast is applied only after all four views are found, so a root
            // of another class fails here with ClassCastException.
            return new SdkNovelActivityPdfBookBinding((ConstraintLayout) rootView, flBannerContainer,
                    ivBack, pdfView, tvPage);
        }
        // The message uses the full resource name in the form package:id/entry, which pins down
        // the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
