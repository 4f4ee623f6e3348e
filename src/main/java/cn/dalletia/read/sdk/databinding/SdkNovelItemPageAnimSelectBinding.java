/*
 * Gives typed access to the views of one page-animation choice row: two images and a name label
 * under a ConstraintLayout root. inflate loads the layout and passes its root to bind. bind looks
 * up the three IDs in order and builds the holder only when all are present; otherwise it throws a
 * NullPointerException naming the first missing ID.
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
import androidx.viewbinding.ViewBinding;

import cn.dalletia.read.sdk.R;

public final class SdkNovelItemPageAnimSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final TextView tvPageAnimName;

  private SdkNovelItemPageAnimSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivChecked, @NonNull ImageView ivLoading,
      @NonNull TextView tvPageAnimName) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.ivLoading = ivLoading;
    this.tvPageAnimName = tvPageAnimName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkNovelItemPageAnimSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkNovelItemPageAnimSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters from that
    // parent; attaching, when asked for, is done by addView, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.sdk_novel_item_page_anim_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkNovelItemPageAnimSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Lookup order is iv_checked, iv_loading, tv_page_anim_name; with both images absent, the
    // message names iv_checked only.
    missingId: {
      id = R.id.iv_checked;
      ImageView ivChecked = (ImageView) rootView.findViewById(id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = (ImageView) rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.tv_page_anim_name;
      TextView tvPageAnimName = (TextView) rootView.findViewById(id);
      if (tvPageAnimName == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; a root that is not a ConstraintLayout still
      // throws ClassCastException here.
      return new SdkNovelItemPageAnimSelectBinding((ConstraintLayout) rootView, ivChecked, ivLoading,
          tvPageAnimName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
