/*
 * Inflates or wraps the read-aloud dialog layout and exposes its views as typed fields, so callers
 * reach each control without their own lookups. Both inflate overloads end in bind, which looks up
 * every required ID under the given root in a fixed order. If any ID is absent, bind stops and
 * throws an exception naming it; otherwise it builds the instance through the private constructor.
 * An instance therefore exists only when every field holds a found view, and getRoot returns the
 * same ConstraintLayout that the public rootView field holds.
 */
package cn.dalletia.read.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.dalletia.read.sdk.R;
import cn.dalletia.read.sdk.widget.SeekProgressBar;

public final class SdkNovelDialogReadAloudBinding implements ViewBinding {
  /**
   * Backing value for getRoot; bind passes the same root object here and to rootView, so the two
   * fields always refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView ivAloudAlarm;

  @NonNull
  public final ImageView ivAloudType;

  @NonNull
  public final ImageView ivListenOff;

  @NonNull
  public final ImageView ivPlayNext;

  @NonNull
  public final ImageView ivPlayPrev;

  @NonNull
  public final ImageView ivPlayStatus;

  @NonNull
  public final LinearLayout layoutSet;

  @NonNull
  public final RelativeLayout llAloudAlarm;

  @NonNull
  public final RelativeLayout llListenType;

  /**
   * Typed as plain View, so the layout may declare any view class under this ID without the lookup
   * failing on type.
   */
  @NonNull
  public final View protectEyeLayout;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SeekProgressBar seekListenSpeed;

  @NonNull
  public final TextView tvAloudAlarm;

  @NonNull
  public final TextView tvAloudType;

  @NonNull
  public final TextView tvStopAloud;

  /**
   * Private so that bind is the only way to create an instance, which is what lets every field
   * stay non-null.
   */
  private SdkNovelDialogReadAloudBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView ivAloudAlarm, @NonNull ImageView ivAloudType,
      @NonNull ImageView ivListenOff, @NonNull ImageView ivPlayNext,
      @NonNull ImageView ivPlayPrev, @NonNull ImageView ivPlayStatus,
      @NonNull LinearLayout layoutSet, @NonNull RelativeLayout llAloudAlarm,
      @NonNull RelativeLayout llListenType, @NonNull View protectEyeLayout,
      @NonNull ConstraintLayout rootView, @NonNull SeekProgressBar seekListenSpeed,
      @NonNull TextView tvAloudAlarm, @NonNull TextView tvAloudType,
      @NonNull TextView tvStopAloud) {
    this.rootView_ = rootView_;
    this.ivAloudAlarm = ivAloudAlarm;
    this.ivAloudType = ivAloudType;
    this.ivListenOff = ivListenOff;
    this.ivPlayNext = ivPlayNext;
    this.ivPlayPrev = ivPlayPrev;
    this.ivPlayStatus = ivPlayStatus;
    this.layoutSet = layoutSet;
    this.llAloudAlarm = llAloudAlarm;
    this.llListenType = llListenType;
    this.protectEyeLayout = protectEyeLayout;
    this.rootView = rootView;
    this.seekListenSpeed = seekListenSpeed;
    this.tvAloudAlarm = tvAloudAlarm;
    this.tvAloudType = tvAloudType;
    this.tvStopAloud = tvStopAloud;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static SdkNovelDialogReadAloudBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build the root's layout parameters from, so
    // layout attributes on the layout's root element are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkNovelDialogReadAloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters of the parent's type. Attaching
    // is always false here and done by hand below, so bind receives the inflated root itself
    // rather than the parent. Calling with attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.sdk_novel_dialog_read_aloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkNovelDialogReadAloudBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id holding exactly the ID that failed;
    // when several views are absent, only the first one in this order is reported.
    missingId: {
      id = R.id.iv_aloud_alarm;
      // findViewById searches the root and its descendants. If a view with this ID exists but is
      // not an ImageView, the assignment throws ClassCastException instead of taking the
      // missing-ID path.
      ImageView ivAloudAlarm = rootView.findViewById(id);
      if (ivAloudAlarm == null) {
        break missingId;
      }

      id = R.id.iv_aloud_type;
      ImageView ivAloudType = rootView.findViewById(id);
      if (ivAloudType == null) {
        break missingId;
      }

      id = R.id.iv_listen_off;
      ImageView ivListenOff = rootView.findViewById(id);
      if (ivListenOff == null) {
        break missingId;
      }

      id = R.id.iv_play_next;
      ImageView ivPlayNext = rootView.findViewById(id);
      if (ivPlayNext == null) {
        break missingId;
      }

      id = R.id.iv_play_prev;
      ImageView ivPlayPrev = rootView.findViewById(id);
      if (ivPlayPrev == null) {
        break missingId;
      }

      id = R.id.iv_play_status;
      ImageView ivPlayStatus = rootView.findViewById(id);
      if (ivPlayStatus == null) {
        break missingId;
      }

      id = R.id.layout_set;
      LinearLayout layoutSet = rootView.findViewById(id);
      if (layoutSet == null) {
        break missingId;
      }

      id = R.id.ll_aloud_alarm;
      RelativeLayout llAloudAlarm = rootView.findViewById(id);
      if (llAloudAlarm == null) {
        break missingId;
      }

      id = R.id.ll_listen_type;
      RelativeLayout llListenType = rootView.findViewById(id);
      if (llListenType == null) {
        break missingId;
      }

      id = R.id.protect_eye_layout;
      View protectEyeLayout = rootView.findViewById(id);
      if (protectEyeLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout; because this cast comes
      // after the first ten lookups, a missing view among those is reported before the root's type
      // is checked.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.seek_listen_speed;
      SeekProgressBar seekListenSpeed = rootView.findViewById(id);
      if (seekListenSpeed == null) {
        break missingId;
      }

      id = R.id.tv_aloud_alarm;
      TextView tvAloudAlarm = rootView.findViewById(id);
      if (tvAloudAlarm == null) {
        break missingId;
      }

      id = R.id.tv_aloud_type;
      TextView tvAloudType = rootView.findViewById(id);
      if (tvAloudType == null) {
        break missingId;
      }

      id = R.id.tv_stop_aloud;
      TextView tvStopAloud = rootView.findViewById(id);
      if (tvStopAloud == null) {
        break missingId;
      }

      return new SdkNovelDialogReadAloudBinding((ConstraintLayout) rootView, ivAloudAlarm,
          ivAloudType, ivListenOff, ivPlayNext, ivPlayPrev, ivPlayStatus, layoutSet, llAloudAlarm,
          llListenType, protectEyeLayout, rootView1, seekListenSpeed, tvAloudAlarm, tvAloudType,
          tvStopAloud);
    }
    // Converts the numeric ID into its full resource name in package:type/entry form, so the error
    // names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
