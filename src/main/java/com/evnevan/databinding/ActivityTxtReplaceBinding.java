/*
 * Typed view holder for the activity_txt_replace layout. It exposes the layout's
 * LinearLayoutCompat, RelativeLayout container and RecyclerView as final fields. A caller gets an
 * instance in one of two ways: by inflating the layout through an inflate overload, or by wrapping
 * an already inflated view with bind. The overloads without a component argument pass
 * DataBindingUtil's default component and delegate to the deprecated ones, which do the actual
 * work.
 */
package com.evnevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evnevan.R;

public abstract class ActivityTxtReplaceBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat llAddReplace;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RecyclerView rvTxtReplace;

  /**
   * Only subclasses construct it, passing the three views already found in the layout;
   * _localFieldCount is the number of observable fields the binding tracks.
   */
  protected ActivityTxtReplaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat llAddReplace, RelativeLayout rlContainer, RecyclerView rvTxtReplace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llAddReplace = llAddReplace;
    this.rlContainer = rlContainer;
    this.rvTxtReplace = rvTxtReplace;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityTxtReplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTxtReplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTxtReplaceBinding>inflateInternal(inflater, R.layout.activity_txt_replace, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTxtReplaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTxtReplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTxtReplaceBinding>inflateInternal(inflater, R.layout.activity_txt_replace, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_txt_replace layout; the overload below casts
   * the binding found for it to this type.
   */
  public static ActivityTxtReplaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTxtReplaceBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTxtReplaceBinding)bind(component, view, R.layout.activity_txt_replace);
  }
}
