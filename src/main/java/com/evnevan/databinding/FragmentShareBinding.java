/*
 * Declares the twelve views of the fragment_share layout as public non-null fields and offers
 * static ways to get a binding for that layout. Every inflate overload ends in inflateInternal
 * with fragment_share, and both bind overloads end in ViewDataBinding.bind. The overloads without
 * a component pass DataBindingUtil's default component to the deprecated ones. The fields are set
 * once in the constructor, which a subclass calls with the views it looked up.
 */
package com.evnevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evnevan.R;

public abstract class FragmentShareBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvInvitedHuman;

  @NonNull
  public final AppCompatTextView tvAdvancedDays;

  @NonNull
  public final AppCompatTextView tvInvitedCode;

  @NonNull
  public final AppCompatTextView tvCopyInvitedCode;

  @NonNull
  public final AppCompatTextView tvCopyInvitedLink;

  @NonNull
  public final AppCompatTextView tvSavePic;

  @NonNull
  public final AppCompatTextView tvRules;

  @NonNull
  public final AppCompatTextView tvFillInvited;

  @NonNull
  public final AppCompatTextView tvBookCount;

  @NonNull
  public final AppCompatImageView ivInvitedQrCode;

  @NonNull
  public final ConstraintLayout clToBookBox;

  @NonNull
  public final AppCompatImageView ivToBookBox;

  /**
   * Takes the views in the declared field order and stores each exactly as passed; the local field
   * count goes on to the base class.
   */
  protected FragmentShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvInvitedHuman, AppCompatTextView tvAdvancedDays, AppCompatTextView tvInvitedCode, AppCompatTextView tvCopyInvitedCode, AppCompatTextView tvCopyInvitedLink, AppCompatTextView tvSavePic, AppCompatTextView tvRules, AppCompatTextView tvFillInvited, AppCompatTextView tvBookCount, AppCompatImageView ivInvitedQrCode, ConstraintLayout clToBookBox, AppCompatImageView ivToBookBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvInvitedHuman = tvInvitedHuman;
    this.tvAdvancedDays = tvAdvancedDays;
    this.tvInvitedCode = tvInvitedCode;
    this.tvCopyInvitedCode = tvCopyInvitedCode;
    this.tvCopyInvitedLink = tvCopyInvitedLink;
    this.tvSavePic = tvSavePic;
    this.tvRules = tvRules;
    this.tvFillInvited = tvFillInvited;
    this.tvBookCount = tvBookCount;
    this.ivInvitedQrCode = ivInvitedQrCode;
    this.clToBookBox = clToBookBox;
    this.ivToBookBox = ivToBookBox;
  }

  /**
   * Follows LayoutInflater rules: the parent supplies layout params, and with attachToRoot true
   * the new view is also added to root.
   */
  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The non-deprecated three-argument overload routes here with the default component, which may
   * be null.
   */
  @NonNull
  @Deprecated
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentShareBinding>inflateInternal(inflater, R.layout.fragment_share, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the binding's root view
   * to a container itself.
   */
  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentShareBinding>inflateInternal(inflater, R.layout.fragment_share, null, false, component);
  }

  /**
   * Binds a view already inflated from fragment_share, without inflating again.
   */
  public static FragmentShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShareBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_share; the layout id passed to bind selects the
    // binding type for that layout.
    return (FragmentShareBinding)bind(component, view, R.layout.fragment_share);
  }
}
