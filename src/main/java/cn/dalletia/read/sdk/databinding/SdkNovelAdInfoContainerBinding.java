/*
 * Wraps the sdk_novel_ad_info_container layout, whose ConstraintLayout root must hold one
 * FrameLayout with the ID rlInformation_ad_view. inflate builds the tree and bind checks that one
 * child before storing it together with the root.
 */
package cn.dalletia.read.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.dalletia.read.sdk.R;

/**
 * 资讯广告view
 */
public final class SdkNovelAdInfoContainerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This field is checked for null in bind before the constructor runs, so it is never null once
     * a binding exists.
     */
    @NonNull
    public final FrameLayout rlInformationAdView;

    private SdkNovelAdInfoContainerBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull FrameLayout rlInformationAdView) {
        this.rootView = rootView;
        this.rlInformationAdView = rlInformationAdView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SdkNovelAdInfoContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SdkNovelAdInfoContainerBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; when attachToParent is true it must be non-null,
        // because the root is then added with addView.
        View root = inflater.inflate(R.layout.sdk_novel_ad_info_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SdkNovelAdInfoContainerBinding bind(@NonNull View rootView) {
        // With only one view to find, the check is done inline and no labelled block is needed.
        int id = R.id.rlInformation_ad_view;
        FrameLayout rlInformationAdView = rootView.findViewById(id);
        if (rlInformationAdView == null) {
            // The full resource name, in the form package:id/rlInformation_ad_view, is put into
            // the message.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast only after the child is found, so a root that is not a ConstraintLayout
        // throws ClassCastException here.
        return new SdkNovelAdInfoContainerBinding((ConstraintLayout) rootView, rlInformationAdView);
    }
}
