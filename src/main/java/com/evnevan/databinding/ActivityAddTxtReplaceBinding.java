/*
 * Declares the typed binding for the activity_add_txt_replace layout. It exposes the original-text
 * field, the replacement-text field and the add button as final, non-null view fields. The static
 * inflate and bind factories all go through ViewDataBinding with either a supplied or the default
 * binding component. The concrete subclass finds the views and passes them to the constructor.
 */
package com.evnevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evnevan.R;

public abstract class ActivityAddTxtReplaceBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText etOriginalText;

  @NonNull
  public final AppCompatEditText etReplaceText;

  @NonNull
  public final AppCompatTextView tvAddTxtReplace;

  /**
   * Receives views already located by the subclass; _localFieldCount is passed through to
   * ViewDataBinding for its observable-field bookkeeping.
   */
  protected ActivityAddTxtReplaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText etOriginalText, AppCompatEditText etReplaceText,
      AppCompatTextView tvAddTxtReplace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etOriginalText = etOriginalText;
    this.etReplaceText = etReplaceText;
    this.tvAddTxtReplace = tvAddTxtReplace;
  }

  @NonNull
  public static ActivityAddTxtReplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component substitute DataBindingUtil.getDefaultComponent() and delegate
    // to the deprecated variants, so both paths share one implementation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddTxtReplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding for it; root and attachToRoot
    // behave as they do in LayoutInflater.inflate.
    return ViewDataBinding.<ActivityAddTxtReplaceBinding>inflateInternal(inflater, R.layout.activity_add_txt_replace, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddTxtReplaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddTxtReplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: there is no parent and attachToRoot is false, so the caller must add the
    // root view itself.
    return ViewDataBinding.<ActivityAddTxtReplaceBinding>inflateInternal(inflater, R.layout.activity_add_txt_replace, null, false, component);
  }

  public static ActivityAddTxtReplaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddTxtReplaceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid because the binding is created for this specific layout id.
    return (ActivityAddTxtReplaceBinding)bind(component, view, R.layout.activity_add_txt_replace);
  }
}
