/*
 * Inflates the sdk_novel_dialog_down_chapter layout and exposes five of its child views as typed
 * fields, with the root returned by getRoot. The inflate overloads create the tree and pass it to
 * bind, which can also wrap an existing tree. bind finds the children by id in declaration order
 * and raises an exception naming the first id it cannot find.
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

public final class SdkNovelDialogDownChapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final View protectEyeLayout;

  @NonNull
  public final RecyclerView rvDownload;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  private SdkNovelDialogDownChapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull View protectEyeLayout, @NonNull RecyclerView rvDownload,
      @NonNull TextView tvConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.protectEyeLayout = protectEyeLayout;
    this.rvDownload = rvDownload;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkNovelDialogDownChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkNovelDialogDownChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching is done by addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sdk_novel_dialog_down_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkNovelDialogDownChapterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every lookup that returns null breaks here to the error code below, and the return at the
    // end is the only normal exit.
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

      id = R.id.rv_download;
      RecyclerView rvDownload = rootView.findViewById(id);
      if (rvDownload == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only at this point, after all five lookups. A root that is not a
      // ConstraintLayout passes every lookup and then throws ClassCastException.
      return new SdkNovelDialogDownChapterBinding((ConstraintLayout) rootView, ivBack,
          protectEyeLayout, rvDownload, tvConfirm, tvTitle);
    }
    // id is the first id that was not found, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
