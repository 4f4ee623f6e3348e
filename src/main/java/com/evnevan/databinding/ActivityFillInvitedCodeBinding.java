/*
 * Typed view holder for the activity_fill_invited_code layout. It exposes the layout's back image
 * view, code edit text and submit text view as final fields. A caller gets an instance in one of
 * two ways: by inflating the layout through an inflate overload, or by wrapping an already
 * inflated view with bind. The overloads without a component argument pass DataBindingUtil's
 * default component and delegate to the deprecated ones, which do the actual work.
 */
package com.evnevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.evnevan.R;

public abstract class ActivityFillInvitedCodeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatEditText etFillInvitedCode;

  @NonNull
  public final AppCompatTextView tvSubmit;

  /**
   * Only subclasses construct it, passing the three views already found in the layout;
   * _localFieldCount is the number of observable fields the binding tracks.
   */
  protected ActivityFillInvitedCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, AppCompatEditText etFillInvitedCode, AppCompatTextView tvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.etFillInvitedCode = etFillInvitedCode;
    this.tvSubmit = tvSubmit;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityFillInvitedCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFillInvitedCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFillInvitedCodeBinding>inflateInternal(inflater, R.layout.activity_fill_invited_code, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFillInvitedCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFillInvitedCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFillInvitedCodeBinding>inflateInternal(inflater, R.layout.activity_fill_invited_code, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_fill_invited_code layout; the overload below
   * casts the binding found for it to this type.
   */
  public static ActivityFillInvitedCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFillInvitedCodeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFillInvitedCodeBinding)bind(component, view, R.layout.activity_fill_invited_code);
  }
}
