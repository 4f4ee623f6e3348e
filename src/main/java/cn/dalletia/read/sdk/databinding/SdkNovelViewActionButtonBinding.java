/*
 * Binds a layout whose root is a single ImageButton, so there are no children to look up. bind
 * checks the root for null, casts it, and stores it both as the root and as item.
 */
package cn.dalletia.read.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.dalletia.read.sdk.R;

public final class SdkNovelViewActionButtonBinding implements ViewBinding {
  @NonNull
  private final ImageButton rootView;

  @NonNull
  public final ImageButton item;

  private SdkNovelViewActionButtonBinding(@NonNull ImageButton rootView,
      @NonNull ImageButton item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  @NonNull
  public ImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkNovelViewActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkNovelViewActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sdk_novel_view_action_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkNovelViewActionButtonBinding bind(@NonNull View rootView) {
    // This explicit check gives a NullPointerException with the message rootView, even though the
    // parameter is marked non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // item is the root, not a child, so item and getRoot() refer to the same ImageButton; a root
    // of any other type throws ClassCastException here.
    ImageButton itemView = (ImageButton) rootView;

    return new SdkNovelViewActionButtonBinding((ImageButton) rootView, itemView);
  }
}
