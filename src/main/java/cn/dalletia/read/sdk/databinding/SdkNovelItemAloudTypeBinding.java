/*
 * Gives typed access to the views of one read-aloud type row: a check image, a name label and the
 * row container. inflate loads the layout and calls bind. bind looks up the two child IDs in order
 * and builds the holder only if both exist; otherwise it throws a NullPointerException naming the
 * first missing ID.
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

public final class SdkNovelItemAloudTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final ConstraintLayout tvChapterItem;

  @NonNull
  public final TextView tvChapterName;

  private SdkNovelItemAloudTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivChecked, @NonNull ConstraintLayout tvChapterItem,
      @NonNull TextView tvChapterName) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.tvChapterItem = tvChapterItem;
    this.tvChapterName = tvChapterName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkNovelItemAloudTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkNovelItemAloudTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters from that
    // parent; attaching, when asked for, is done by addView, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.sdk_novel_item_aloud_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkNovelItemAloudTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_checked;
      ImageView ivChecked = (ImageView) rootView.findViewById(id);
      if (ivChecked == null) {
        break missingId;
      }

      // Not looked up, because it is the root itself, so tvChapterItem and getRoot() return the
      // same object; this cast runs before tv_chapter_name is checked, so a wrong root type throws
      // ClassCastException even if that label is missing.
      ConstraintLayout tvChapterItem = (ConstraintLayout) rootView;

      id = R.id.tv_chapter_name;
      TextView tvChapterName = (TextView) rootView.findViewById(id);
      if (tvChapterName == null) {
        break missingId;
      }

      return new SdkNovelItemAloudTypeBinding((ConstraintLayout) rootView, ivChecked,
          tvChapterItem, tvChapterName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
