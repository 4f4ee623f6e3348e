/*
 * Gives typed access to the views of the sdk_novel_dialog_aloud_type_setting layout: a
 * ConstraintLayout root with a back ImageView, a protect_eye_layout view, the rv_type RecyclerView
 * and a title TextView. Its structure matches the alarm setting binding, but it uses its own
 * layout and looks up rv_type in place of rv_alarm. inflate creates the tree and bind checks each
 * ID in order before storing the views in final fields.
 */
package cn.dalletia.read.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.dalletia.read.sdk.R;

public final class SdkNovelDialogAloudTypeSettingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    /**
     * Declared as plain View, so bind checks only that the ID is present, not the view's class.
     */
    @NonNull
    public final View protectEyeLayout;

    /**
     * A view under rv_type that is not a RecyclerView throws ClassCastException during bind rather
     * than being reported as missing.
     */
    @NonNull
    public final RecyclerView rvType;

    @NonNull
    public final TextView tvTitle;

    private SdkNovelDialogAloudTypeSettingBinding(@NonNull ConstraintLayout rootView,
                                                  @NonNull ImageView ivBack, @NonNull View protectEyeLayout,
                                                  @NonNull RecyclerView rvType, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.protectEyeLayout = protectEyeLayout;
        this.rvType = rvType;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SdkNovelDialogAloudTypeSettingBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SdkNovelDialogAloudTypeSettingBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; when attachToParent is true it must be
        // non-null, since the root is then added with addView.
        View root = inflater.inflate(R.layout.sdk_novel_dialog_aloud_type_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind is called after any attach, so if it throws, the root stays inside parent.
        return bind(root);
    }

    @NonNull
    public static SdkNovelDialogAloudTypeSettingBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id on the lookup that failed; for example, a tree with iv_back but
        // without protect_eye_layout stops at the second step with id equal to
        // R.id.protect_eye_layout.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.protect_eye_layout;
            View protectEyeLayout = rootView.findViewById(id);
            if (protectEyeLayout == null) {
                break missingId;
            }

            id = R.id.rv_type;
            RecyclerView rvType = rootView.findViewById(id);
            if (rvType == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root cast comes last, after all four views have been found, so a wrong root
            // class surfaces here as ClassCastException.
            return new SdkNovelDialogAloudTypeSettingBinding((ConstraintLayout) rootView, ivBack,
                    protectEyeLayout, rvType, tvTitle);
        }
        // getResourceName gives the name in the form package:id/entry for the message;
        // NullPointerException is unchecked, so callers are not forced to catch it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
