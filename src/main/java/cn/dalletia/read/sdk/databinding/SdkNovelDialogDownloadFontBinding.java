/*
 * Inflates the sdk_novel_dialog_download_font layout and exposes four of its child views as typed
 * fields, with the root returned by getRoot. Both inflate overloads end in bind, which looks each
 * child up by id in order. If any child is absent, bind throws with that id's name instead of
 * returning a binding.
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

public final class SdkNovelDialogDownloadFontBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final View protectEyeLayout;

  @NonNull
  public final RecyclerView rvDownload;

  @NonNull
  public final TextView tvTitle;

  private SdkNovelDialogDownloadFontBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull View protectEyeLayout, @NonNull RecyclerView rvDownload,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.protectEyeLayout = protectEyeLayout;
    this.rvDownload = rvDownload;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkNovelDialogDownloadFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkNovelDialogDownloadFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent, but the inflater does not attach the root. addView below
    // attaches it only when asked, and needs a non-null parent then.
    View root = inflater.inflate(R.layout.sdk_novel_dialog_download_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkNovelDialogDownloadFontBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null from any lookup breaks to the error code below this block. Only the final return
    // exits normally.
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

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast happens last, so a root of the wrong type throws ClassCastException only
      // after all four ids were found.
      return new SdkNovelDialogDownloadFontBinding((ConstraintLayout) rootView, ivBack,
          protectEyeLayout, rvDownload, tvTitle);
    }
    // id is left at the failed lookup's id, and its resource name makes the message point at the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
