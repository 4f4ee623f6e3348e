/*
 * Gives typed access to the three images of one reading-style swatch under a RelativeLayout root.
 * inflate loads the layout and passes the root to bind. bind looks the images up in order and
 * builds the holder only when all are found; otherwise it throws a NullPointerException naming the
 * first missing ID.
 */
package cn.dalletia.read.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.dalletia.read.sdk.R;

import com.makeramen.roundedimageview.RoundedImageView;

public final class SdkNovelItemReadStyleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDark;

  @NonNull
  public final RoundedImageView ivDarkBg;

  @NonNull
  public final RoundedImageView ivStyle;

  private SdkNovelItemReadStyleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDark, @NonNull RoundedImageView ivDarkBg,
      @NonNull RoundedImageView ivStyle) {
    this.rootView = rootView;
    this.ivDark = ivDark;
    this.ivDarkBg = ivDarkBg;
    this.ivStyle = ivStyle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkNovelItemReadStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkNovelItemReadStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters from that
    // parent; attaching, when asked for, is done by addView, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.sdk_novel_item_read_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkNovelItemReadStyleBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Lookup order is iv_dark, iv_dark_bg, iv_style; if iv_dark_bg and iv_style are both missing,
    // only iv_dark_bg is named.
    missingId: {
      id = R.id.iv_dark;
      ImageView ivDark = (ImageView) rootView.findViewById(id);
      if (ivDark == null) {
        break missingId;
      }

      id = R.id.iv_dark_bg;
      // This image and iv_style are RoundedImageView from the makeramen library, so the layout
      // must use that class under these IDs or the casts fail.
      RoundedImageView ivDarkBg = (RoundedImageView) rootView.findViewById(id);
      if (ivDarkBg == null) {
        break missingId;
      }

      id = R.id.iv_style;
      RoundedImageView ivStyle = (RoundedImageView) rootView.findViewById(id);
      if (ivStyle == null) {
        break missingId;
      }

      return new SdkNovelItemReadStyleBinding((RelativeLayout) rootView, ivDark, ivDarkBg,
          ivStyle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
