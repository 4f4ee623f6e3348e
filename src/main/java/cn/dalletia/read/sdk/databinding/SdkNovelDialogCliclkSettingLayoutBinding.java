/*
 * Inflates the sdk_novel_dialog_cliclk_setting_layout layout and holds typed references to ten of
 * its child views plus the root. The inflate overloads create the tree and hand it to bind, which
 * can also be used on a tree inflated elsewhere. bind looks up every required child by id in a
 * fixed order and builds the instance through the private constructor. The first missing id aborts
 * binding with an exception that names it, so callers never receive a binding with null fields.
 */
package cn.dalletia.read.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.dalletia.read.sdk.R;

public final class SdkNovelDialogCliclkSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutClicks;

  @NonNull
  public final ConstraintLayout layoutNav;

  /**
   * Public handle to the root layout, taken by casting the view given to bind rather than by an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvAction;

  @NonNull
  public final TextView tvPage;

  @NonNull
  public final TextView tvRevoke;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTime;

  private SdkNovelDialogCliclkSettingLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView ivBattery, @NonNull ImageView ivClose,
      @NonNull ConstraintLayout layoutBottom, @NonNull LinearLayout layoutClicks,
      @NonNull ConstraintLayout layoutNav, @NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvAction, @NonNull TextView tvPage, @NonNull TextView tvRevoke,
      @NonNull TextView tvSave, @NonNull TextView tvTime) {
    this.root = root;
    this.ivBattery = ivBattery;
    this.ivClose = ivClose;
    this.layoutBottom = layoutBottom;
    this.layoutClicks = layoutClicks;
    this.layoutNav = layoutNav;
    this.rootView = rootView;
    this.rvAction = rvAction;
    this.tvPage = tvPage;
    this.tvRevoke = tvRevoke;
    this.tvSave = tvSave;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SdkNovelDialogCliclkSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkNovelDialogCliclkSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root while attaching stays off; addView below
    // attaches only on request. attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.sdk_novel_dialog_cliclk_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkNovelDialogCliclkSettingLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block to the code that builds the error. Only the
    // final return leaves the block normally.
    missingId: {
      id = R.id.iv_battery;
      ImageView ivBattery = rootView.findViewById(id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      ConstraintLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_clicks;
      LinearLayout layoutClicks = rootView.findViewById(id);
      if (layoutClicks == null) {
        break missingId;
      }

      id = R.id.layout_nav;
      ConstraintLayout layoutNav = rootView.findViewById(id);
      if (layoutNav == null) {
        break missingId;
      }

      // Casting here, after five successful lookups, means a root of another type causes
      // ClassCastException only when those first five ids all exist.
      ConstraintLayout rootView0 = (ConstraintLayout) rootView;

      id = R.id.rv_action;
      RecyclerView rvAction = rootView.findViewById(id);
      if (rvAction == null) {
        break missingId;
      }

      id = R.id.tv_page;
      TextView tvPage = rootView.findViewById(id);
      if (tvPage == null) {
        break missingId;
      }

      id = R.id.tv_revoke;
      TextView tvRevoke = rootView.findViewById(id);
      if (tvRevoke == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new SdkNovelDialogCliclkSettingLayoutBinding((ConstraintLayout) rootView, ivBattery,
          ivClose, layoutBottom, layoutClicks, layoutNav, rootView0, rvAction, tvPage, tvRevoke,
          tvSave, tvTime);
    }
    // id still holds the id whose lookup just failed. Its resource name is put in the message so
    // the absent view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
