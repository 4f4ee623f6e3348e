/*
 * Typed view holder for the activity_book_blind_box layout. It exposes the layout's RecyclerView,
 * SmartRefreshLayout and ConstraintLayout as final fields. A caller gets an instance in one of two
 * ways: by inflating the layout through an inflate overload, or by wrapping an already inflated
 * view with bind. The overloads without a component argument pass DataBindingUtil's default
 * component and delegate to the deprecated ones, which do the actual work.
 */
package com.evnevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.evnevan.R;

public abstract class ActivityBookBlindBoxBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvBookBox;

  @NonNull
  public final SmartRefreshLayout smartBookBox;

  @NonNull
  public final ConstraintLayout clTop;

  /**
   * Only subclasses construct it, passing the three views already found in the layout;
   * _localFieldCount is the number of observable fields the binding tracks.
   */
  protected ActivityBookBlindBoxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvBookBox, SmartRefreshLayout smartBookBox, ConstraintLayout clTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvBookBox = rvBookBox;
    this.smartBookBox = smartBookBox;
    this.clTop = clTop;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityBookBlindBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBookBlindBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBookBlindBoxBinding>inflateInternal(inflater, R.layout.activity_book_blind_box, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBookBlindBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBookBlindBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBookBlindBoxBinding>inflateInternal(inflater, R.layout.activity_book_blind_box, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_book_blind_box layout; the overload below
   * casts the binding found for it to this type.
   */
  public static ActivityBookBlindBoxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBookBlindBoxBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBookBlindBoxBinding)bind(component, view, R.layout.activity_book_blind_box);
  }
}
