/*
 * Binds the views of sdk_novel_view_detail_seek_bar, a LinearLayout holding a seek bar, two image
 * views beside it and title and value text, to typed final fields. inflate builds the tree and
 * passes it to bind, which looks each ID up in the subtree and throws a NullPointerException
 * naming the first one missing. Otherwise it hands the views to the private constructor.
 */
package cn.dalletia.read.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import cn.dalletia.read.sdk.R;
import cn.dalletia.read.sdk.widget.theme.ThemeSeekBar;

public final class SdkNovelViewDetailSeekBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivSeekPlus;

  @NonNull
  public final AppCompatImageView ivSeekReduce;

  /**
   * Uses the SDK's ThemeSeekBar type, so the seek_bar view must be that class or a subclass, or
   * bind throws ClassCastException on assignment.
   */
  @NonNull
  public final ThemeSeekBar seekBar;

  @NonNull
  public final TextView tvSeekTitle;

  @NonNull
  public final TextView tvSeekValue;

  private SdkNovelViewDetailSeekBarBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivSeekPlus, @NonNull AppCompatImageView ivSeekReduce,
      @NonNull ThemeSeekBar seekBar, @NonNull TextView tvSeekTitle,
      @NonNull TextView tvSeekValue) {
    this.rootView = rootView;
    this.ivSeekPlus = ivSeekPlus;
    this.ivSeekReduce = ivSeekReduce;
    this.seekBar = seekBar;
    this.tvSeekTitle = tvSeekTitle;
    this.tvSeekValue = tvSeekValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkNovelViewDetailSeekBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkNovelViewDetailSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below, so with attachToParent
    // true a null parent fails at addView.
    View root = inflater.inflate(R.layout.sdk_novel_view_detail_seek_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkNovelViewDetailSeekBarBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    // The first null lookup breaks out with id still set to that ID; for example, a missing
    // tv_seek_title passes the first three checks, stops at the fourth, and the message names
    // tv_seek_title.
    missingId: {
      id = R.id.iv_seek_plus;
      AppCompatImageView ivSeekPlus = rootView.findViewById(id);
      if (ivSeekPlus == null) {
        break missingId;
      }

      id = R.id.iv_seek_reduce;
      AppCompatImageView ivSeekReduce = rootView.findViewById(id);
      if (ivSeekReduce == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      ThemeSeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_seek_title;
      TextView tvSeekTitle = rootView.findViewById(id);
      if (tvSeekTitle == null) {
        break missingId;
      }

      id = R.id.tv_seek_value;
      TextView tvSeekValue = rootView.findViewById(id);
      if (tvSeekValue == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; it happens only after all five lookups
      // pass, so a missing view is reported before a wrong root type.
      return new SdkNovelViewDetailSeekBarBinding((LinearLayout) rootView, ivSeekPlus, ivSeekReduce,
          seekBar, tvSeekTitle, tvSeekValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
