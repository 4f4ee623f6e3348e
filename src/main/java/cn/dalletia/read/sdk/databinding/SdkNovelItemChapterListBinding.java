/*
 * Gives typed access to the views of one chapter-list row: a lock image, a cache-state label, a
 * name label and the row container. inflate loads the layout and calls bind. bind looks up the
 * three child IDs in order and builds the holder only when all are present; otherwise it throws a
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.dalletia.read.sdk.R;

public final class SdkNovelItemChapterListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final AppCompatTextView tvCacheState;

  @NonNull
  public final ConstraintLayout tvChapterItem;

  @NonNull
  public final TextView tvChapterName;

  private SdkNovelItemChapterListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLock, @NonNull AppCompatTextView tvCacheState,
      @NonNull ConstraintLayout tvChapterItem, @NonNull TextView tvChapterName) {
    this.rootView = rootView;
    this.ivLock = ivLock;
    this.tvCacheState = tvCacheState;
    this.tvChapterItem = tvChapterItem;
    this.tvChapterName = tvChapterName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkNovelItemChapterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkNovelItemChapterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters from that
    // parent; attaching, when asked for, is done by addView, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.sdk_novel_item_chapter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkNovelItemChapterListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_lock;
      ImageView ivLock = (ImageView) rootView.findViewById(id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.tv_cache_state;
      // The layout must declare an AppCompatTextView here, not just any TextView, or this cast
      // throws ClassCastException.
      AppCompatTextView tvCacheState = (AppCompatTextView) rootView.findViewById(id);
      if (tvCacheState == null) {
        break missingId;
      }

      // Taken from the root rather than found by lookup, so it is the very object getRoot()
      // returns. The cast runs before tv_chapter_name is checked, so a root that is not a
      // ConstraintLayout throws ClassCastException even when that label is missing.
      ConstraintLayout tvChapterItem = (ConstraintLayout) rootView;

      id = R.id.tv_chapter_name;
      TextView tvChapterName = (TextView) rootView.findViewById(id);
      if (tvChapterName == null) {
        break missingId;
      }

      return new SdkNovelItemChapterListBinding((ConstraintLayout) rootView, ivLock, tvCacheState,
          tvChapterItem, tvChapterName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
