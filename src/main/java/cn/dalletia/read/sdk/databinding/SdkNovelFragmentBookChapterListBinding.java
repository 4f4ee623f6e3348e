/*
 * Wraps the chapter-list fragment layout so callers get typed references to its nine child views
 * instead of looking each one up. Either inflate overload loads the layout resource and hands the
 * root to bind. bind resolves every child by ID and builds the holder only when all of them are
 * found. A missing child stops binding with a NullPointerException naming its resource, so no
 * half-filled instance is ever returned, and getRoot then hands back the same root view.
 */
package cn.dalletia.read.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.dalletia.read.sdk.R;
import cn.dalletia.read.sdk.widget.rev.FastScrollRecyclerView;

public final class SdkNovelFragmentBookChapterListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSx;

  @NonNull
  public final LinearLayout layoutSx;

  @NonNull
  public final View line;

  @NonNull
  public final View protectEyeLayout;

  /**
   * Typed as the SDK's own FastScrollRecyclerView, so the element under rv_chapter_list must be
   * that class or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final FastScrollRecyclerView rvChapterList;

  @NonNull
  public final TextView tvLastChapter;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSx;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private SdkNovelFragmentBookChapterListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSx, @NonNull LinearLayout layoutSx, @NonNull View line,
      @NonNull View protectEyeLayout, @NonNull FastScrollRecyclerView rvChapterList,
      @NonNull TextView tvLastChapter, @NonNull TextView tvStatus, @NonNull TextView tvSx,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivSx = ivSx;
    this.layoutSx = layoutSx;
    this.line = line;
    this.protectEyeLayout = protectEyeLayout;
    this.rvChapterList = rvChapterList;
    this.tvLastChapter = tvLastChapter;
    this.tvStatus = tvStatus;
    this.tvSx = tvSx;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkNovelFragmentBookChapterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkNovelFragmentBookChapterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root layout parameters
    // from that parent, while attaching is left to the next step.
    View root = inflater.inflate(R.layout.sdk_novel_fragment_book_chapter_list, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkNovelFragmentBookChapterListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Lookups run in a fixed order and id is overwritten before each one; if both tv_status and
    // tv_title are absent, id still holds tv_status when the block is left, so the error names
    // only that first one.
    missingId: {
      id = R.id.iv_sx;
      ImageView ivSx = (ImageView) rootView.findViewById(id);
      if (ivSx == null) {
        break missingId;
      }

      id = R.id.layout_sx;
      LinearLayout layoutSx = (LinearLayout) rootView.findViewById(id);
      if (layoutSx == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.protect_eye_layout;
      View protectEyeLayout = rootView.findViewById(id);
      if (protectEyeLayout == null) {
        break missingId;
      }

      id = R.id.rv_chapter_list;
      FastScrollRecyclerView rvChapterList = (FastScrollRecyclerView) rootView.findViewById(id);
      if (rvChapterList == null) {
        break missingId;
      }

      id = R.id.tv_last_chapter;
      TextView tvLastChapter = (TextView) rootView.findViewById(id);
      if (tvLastChapter == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = (TextView) rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_sx;
      TextView tvSx = (TextView) rootView.findViewById(id);
      if (tvSx == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new SdkNovelFragmentBookChapterListBinding((ConstraintLayout) rootView, ivSx,
          layoutSx, line, protectEyeLayout, rvChapterList, tvLastChapter, tvStatus, tvSx, tvTitle);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
