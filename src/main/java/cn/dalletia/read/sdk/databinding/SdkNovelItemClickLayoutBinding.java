/*
 * Gives typed access to a layout made of one action container and four labels under a
 * ConstraintLayout root. inflate loads the layout resource and passes its root to bind. bind
 * resolves all five IDs and returns the holder only if each one is found. The first missing view
 * ends binding with a NullPointerException that names its resource.
 */
package cn.dalletia.read.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.dalletia.read.sdk.R;

public final class SdkNovelItemClickLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutAction;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvMenu;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPre;

  private SdkNovelItemClickLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutAction, @NonNull TextView tvAction, @NonNull TextView tvMenu,
      @NonNull TextView tvNext, @NonNull TextView tvPre) {
    this.rootView = rootView;
    this.layoutAction = layoutAction;
    this.tvAction = tvAction;
    this.tvMenu = tvMenu;
    this.tvNext = tvNext;
    this.tvPre = tvPre;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkNovelItemClickLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkNovelItemClickLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters from that
    // parent; attaching, when asked for, is done by addView, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.sdk_novel_item_click_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkNovelItemClickLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // IDs are checked in the order layout_action, tv_action, tv_menu, tv_next, tv_pre; if tv_menu
    // and tv_pre are both absent, the exception names tv_menu, since the block is left at the
    // first miss.
    missingId: {
      id = R.id.layout_action;
      LinearLayout layoutAction = (LinearLayout) rootView.findViewById(id);
      if (layoutAction == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = (TextView) rootView.findViewById(id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_menu;
      TextView tvMenu = (TextView) rootView.findViewById(id);
      if (tvMenu == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = (TextView) rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_pre;
      TextView tvPre = (TextView) rootView.findViewById(id);
      if (tvPre == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // all five lookups succeeded.
      return new SdkNovelItemClickLayoutBinding((ConstraintLayout) rootView, layoutAction, tvAction,
          tvMenu, tvNext, tvPre);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
