/*
 * Inflates the sdk_novel_dialog_page_anim_select layout and exposes four of its child views as
 * typed fields, with the root returned by getRoot. Both inflate overloads end in bind, which can
 * also wrap a tree inflated elsewhere. bind looks the children up by id in order and throws,
 * naming the id, as soon as one is absent.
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

public final class SdkNovelDialogPageAnimSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final View protectEyeLayout;

  @NonNull
  public final RecyclerView rvPageAnim;

  @NonNull
  public final TextView tvTitle;

  private SdkNovelDialogPageAnimSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull View protectEyeLayout, @NonNull RecyclerView rvPageAnim,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.protectEyeLayout = protectEyeLayout;
    this.rvPageAnim = rvPageAnim;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkNovelDialogPageAnimSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkNovelDialogPageAnimSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is left to addView below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sdk_novel_dialog_page_anim_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkNovelDialogPageAnimSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null lookup breaks to the error code below, so the return at the end runs only when all
    // four views exist.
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

      id = R.id.rv_page_anim;
      RecyclerView rvPageAnim = rootView.findViewById(id);
      if (rvPageAnim == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast last, so a root of another type passes all four lookups before
      // ClassCastException is thrown.
      return new SdkNovelDialogPageAnimSelectBinding((ConstraintLayout) rootView, ivBack,
          protectEyeLayout, rvPageAnim, tvTitle);
    }
    // id holds the id whose lookup failed. Its resource name is placed in the message to show
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
