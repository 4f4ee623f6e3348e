/*
 * Gives typed access to the views of one font row: a check image, a loading image, a name label
 * and the row container. inflate loads the layout and calls bind. bind looks up the three child
 * IDs in order and builds the holder only when all exist; otherwise it throws a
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

public final class SdkNovelLayoutDownloadFontBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ConstraintLayout tvChapterItem;

  @NonNull
  public final TextView tvChapterName;

  private SdkNovelLayoutDownloadFontBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivChecked, @NonNull ImageView ivLoading,
      @NonNull ConstraintLayout tvChapterItem, @NonNull TextView tvChapterName) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.ivLoading = ivLoading;
    this.tvChapterItem = tvChapterItem;
    this.tvChapterName = tvChapterName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkNovelLayoutDownloadFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkNovelLayoutDownloadFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters from that
    // parent; attaching, when asked for, is done by addView, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.sdk_novel_layout_download_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkNovelLayoutDownloadFontBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Lookup order is iv_checked, iv_loading, tv_chapter_name; the message names whichever of
    // these is missing first.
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

      // Not looked up, because it is the root itself, so tvChapterItem and getRoot() return the
      // same object; a root that is not a ConstraintLayout throws ClassCastException here, before
      // tv_chapter_name is checked.
      ConstraintLayout tvChapterItem = (ConstraintLayout) rootView;

      id = R.id.tv_chapter_name;
      TextView tvChapterName = (TextView) rootView.findViewById(id);
      if (tvChapterName == null) {
        break missingId;
      }

      return new SdkNovelLayoutDownloadFontBinding((ConstraintLayout) rootView, ivChecked,
          ivLoading, tvChapterItem, tvChapterName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
