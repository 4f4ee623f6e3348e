/*
 * Inflates the sdk_novel_dialog_automic_reading layout and keeps typed references to nine of its
 * child views plus the root, so callers reach each view through a field instead of repeated
 * lookups. Both inflate overloads build the view tree and pass it to bind. bind can also wrap a
 * tree that was inflated elsewhere. It finds each required child by id in a fixed order and builds
 * the instance through the private constructor. The first id that cannot be found stops the
 * lookups and raises an exception naming that id, so no partly filled binding is ever returned.
 */
package cn.dalletia.read.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.dalletia.read.sdk.R;
import cn.dalletia.read.sdk.widget.SeekProgressBar;

public final class SdkNovelDialogAutomicReadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivAutoPage;

  @NonNull
  public final LinearLayoutCompat llExitAutoPage;

  @NonNull
  public final View protectEyeLayout;

  @NonNull
  public final RelativeLayout rlTop;

  /**
   * Not looked up by id: bind casts the view it was given, so this is the root layout itself.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SeekProgressBar seekAutoPageSpeed;

  @NonNull
  public final AppCompatTextView tvFastest;

  @NonNull
  public final AppCompatTextView tvSlowestSlowest;

  @NonNull
  public final TextView tvStopAloud;

  @NonNull
  public final View vLine;

  private SdkNovelDialogAutomicReadingBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView ivAutoPage, @NonNull LinearLayoutCompat llExitAutoPage,
      @NonNull View protectEyeLayout, @NonNull RelativeLayout rlTop,
      @NonNull ConstraintLayout rootView, @NonNull SeekProgressBar seekAutoPageSpeed,
      @NonNull AppCompatTextView tvFastest, @NonNull AppCompatTextView tvSlowestSlowest,
      @NonNull TextView tvStopAloud, @NonNull View vLine) {
    this.root = root;
    this.ivAutoPage = ivAutoPage;
    this.llExitAutoPage = llExitAutoPage;
    this.protectEyeLayout = protectEyeLayout;
    this.rlTop = rlTop;
    this.rootView = rootView;
    this.seekAutoPageSpeed = seekAutoPageSpeed;
    this.tvFastest = tvFastest;
    this.tvSlowestSlowest = tvSlowestSlowest;
    this.tvStopAloud = tvStopAloud;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SdkNovelDialogAutomicReadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkNovelDialogAutomicReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by addView below instead, so parent must be non-null whenever attachToParent is true,
    // or addView throws.
    View root = inflater.inflate(R.layout.sdk_novel_dialog_automic_reading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkNovelDialogAutomicReadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it. The block
    // can only be left without an exception through the return at its end.
    missingId: {
      id = R.id.iv_auto_page;
      ImageView ivAutoPage = rootView.findViewById(id);
      if (ivAutoPage == null) {
        break missingId;
      }

      id = R.id.ll_exit_auto_page;
      LinearLayoutCompat llExitAutoPage = rootView.findViewById(id);
      if (llExitAutoPage == null) {
        break missingId;
      }

      id = R.id.protect_eye_layout;
      View protectEyeLayout = rootView.findViewById(id);
      if (protectEyeLayout == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      // This cast runs after the first four lookups. A root that is not a ConstraintLayout
      // therefore throws ClassCastException only if those four ids were found; otherwise the
      // missing-id error is raised first.
      ConstraintLayout rootView0 = (ConstraintLayout) rootView;

      id = R.id.seek_auto_page_speed;
      SeekProgressBar seekAutoPageSpeed = rootView.findViewById(id);
      if (seekAutoPageSpeed == null) {
        break missingId;
      }

      id = R.id.tv_fastest;
      AppCompatTextView tvFastest = rootView.findViewById(id);
      if (tvFastest == null) {
        break missingId;
      }

      id = R.id.tv_slowest_slowest;
      AppCompatTextView tvSlowestSlowest = rootView.findViewById(id);
      if (tvSlowestSlowest == null) {
        break missingId;
      }

      id = R.id.tv_stop_aloud;
      TextView tvStopAloud = rootView.findViewById(id);
      if (tvStopAloud == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      return new SdkNovelDialogAutomicReadingBinding((ConstraintLayout) rootView, ivAutoPage,
          llExitAutoPage, protectEyeLayout, rlTop, rootView0, seekAutoPageSpeed, tvFastest,
          tvSlowestSlowest, tvStopAloud, vLine);
    }
    // Reached only through a break, so id holds the first id that was not found. getResourceName
    // turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
