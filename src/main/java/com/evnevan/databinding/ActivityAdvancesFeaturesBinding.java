/*
 * Declares the typed binding for the activity_advances_features layout. It exposes nine views as
 * final, non-null fields: an add icon, a bottom bar, a title bar and six text views for free time,
 * advanced features, friend invites and video watching. Callers obtain an instance through the
 * static inflate and bind factories, which delegate to ViewDataBinding using the default or a
 * given binding component. The implementing subclass supplies the found views to the constructor.
 */
package com.evnevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evnevan.R;

public abstract class ActivityAdvancesFeaturesBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivAdd;

  @NonNull
  public final LinearLayoutCompat llBottom;

  /**
   * Typed as plain View rather than a specific widget, so only View methods are available on it
   * without a cast.
   */
  @NonNull
  public final View titleBar;

  @NonNull
  public final AppCompatTextView tvAdvancedFeatures;

  @NonNull
  public final AppCompatTextView tvFreeTime;

  @NonNull
  public final AppCompatTextView tvInviteFriends;

  @NonNull
  public final AppCompatTextView tvInviteFriendsHint;

  @NonNull
  public final AppCompatTextView tvToWatchVideo;

  @NonNull
  public final AppCompatTextView tvWatchVideoHint;

  /**
   * Takes the views in the order they are declared in the class, not the order of their layout
   * slots; the subclass must pass them in exactly this parameter order.
   */
  protected ActivityAdvancesFeaturesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivAdd, LinearLayoutCompat llBottom, View titleBar,
      AppCompatTextView tvAdvancedFeatures, AppCompatTextView tvFreeTime,
      AppCompatTextView tvInviteFriends, AppCompatTextView tvInviteFriendsHint,
      AppCompatTextView tvToWatchVideo, AppCompatTextView tvWatchVideoHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAdd = ivAdd;
    this.llBottom = llBottom;
    this.titleBar = titleBar;
    this.tvAdvancedFeatures = tvAdvancedFeatures;
    this.tvFreeTime = tvFreeTime;
    this.tvInviteFriends = tvInviteFriends;
    this.tvInviteFriendsHint = tvInviteFriendsHint;
    this.tvToWatchVideo = tvToWatchVideo;
    this.tvWatchVideoHint = tvWatchVideoHint;
  }

  @NonNull
  public static ActivityAdvancesFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil.getDefaultComponent() to the deprecated overload so that
    // inflation logic lives in one place.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAdvancesFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; root and attachToRoot keep
    // their LayoutInflater meanings.
    return ViewDataBinding.<ActivityAdvancesFeaturesBinding>inflateInternal(inflater, R.layout.activity_advances_features, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAdvancesFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflater-only form always inflates without a parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAdvancesFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Because root is null, layout parameters from the XML root are not applied until the caller
    // attaches the view.
    return ViewDataBinding.<ActivityAdvancesFeaturesBinding>inflateInternal(inflater, R.layout.activity_advances_features, null, false, component);
  }

  public static ActivityAdvancesFeaturesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAdvancesFeaturesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the binding is resolved for this layout id.
    return (ActivityAdvancesFeaturesBinding)bind(component, view, R.layout.activity_advances_features);
  }
}
