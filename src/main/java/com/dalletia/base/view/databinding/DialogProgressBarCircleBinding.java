/*
 * Holds the text view and view-model slot for the dialog_progress_bar_circle layout and provides
 * static factories that either inflate that layout or attach to a view already inflated from it.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with the same layout id, and
 * every bind overload ends in ViewDataBinding.bind. The concrete binding object is looked up by
 * the data binding library for that layout, and it supplies setViewModel.
 */
package com.dalletia.base.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalletia.base.view.R;
import com.dalletia.base.view.net.dialog.model.ProgressBarVM;

public abstract class DialogProgressBarCircleBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvMsg;

  /**
   * Stays null until a subclass's setViewModel stores a view model, so getViewModel can return
   * null.
   */
  @Bindable
  protected ProgressBarVM mViewModel;

  /**
   * _localFieldCount sizes the array of observers for the observable fields the subclass tracks;
   * tvMsg is the TextView found in the inflated layout.
   */
  protected DialogProgressBarCircleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMsg = tvMsg;
  }

  public abstract void setViewModel(@Nullable ProgressBarVM viewModel);

  @Nullable
  public ProgressBarVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogProgressBarCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default DataBindingComponent registered with DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogProgressBarCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the returned views are
    // not added to it.
    return ViewDataBinding.<DialogProgressBarCircleBinding>inflateInternal(inflater, R.layout.dialog_progress_bar_circle, root, attachToRoot, component);
  }

  @NonNull
  public static DialogProgressBarCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogProgressBarCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and attachToRoot is false, so the caller must add the returned root view
    // somewhere itself.
    return ViewDataBinding.<DialogProgressBarCircleBinding>inflateInternal(inflater, R.layout.dialog_progress_bar_circle, null, false, component);
  }

  public static DialogProgressBarCircleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogProgressBarCircleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of a dialog_progress_bar_circle layout.
    return (DialogProgressBarCircleBinding)bind(component, view, R.layout.dialog_progress_bar_circle);
  }
}
