/*
 * Wraps one inflated read-menu layout in an object that exposes its child views as typed final
 * fields, so callers reach each view without searching the tree themselves. Control flows from
 * either inflate overload into bind, which looks up every required id under the root, casts each
 * match to its field type and stops at the first id that is absent. Only when all forty-two child
 * lookups succeed does bind call the private constructor, so any binding that exists holds a
 * non-null reference in every field. The object keeps no state beyond these references and does no
 * work after construction.
 */
package cn.dalletia.read.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.dalletia.read.sdk.R;
import cn.dalletia.read.sdk.widget.SeekProgressBar;

/**
 * Implements ViewBinding so generic code can ask any binding for its root through getRoot without
 * knowing this class. Instances are created only through bind, either directly or by way of
 * inflate.
 */
public final class SdkNovelViewReadMenuBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, so callers can read the root but not replace
   * it; it is the view that was given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is final and marked non-null. Each refers to a view found by
   * findViewById with the matching R.id under the root, so it keeps pointing at that same view for
   * the life of the binding, even if the view is later removed from the tree.
   */
  @NonNull
  public final LinearLayout bottomMenu;

  @NonNull
  public final ImageView icAddShelf;

  @NonNull
  public final ImageView icAddShelfGoogle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBright;

  @NonNull
  public final ImageView ivCatalog;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivFreeAd;

  @NonNull
  public final ImageView ivListen;

  @NonNull
  public final ImageView ivListenLock;

  @NonNull
  public final ImageView ivReadMode;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ConstraintLayout layoutAddShelf;

  @NonNull
  public final ConstraintLayout layoutAddShelfGoogle;

  @NonNull
  public final ConstraintLayout layoutBright;

  @NonNull
  public final ConstraintLayout layoutBrightWithSwitch;

  @NonNull
  public final ConstraintLayout layoutChapter;

  /**
   * Typed as plain View, like vwMenuBg, so bind stores whatever view carries this id with no cast;
   * the lookup can fail only because the view is absent, never because of its class.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llBottomBg;

  @NonNull
  public final LinearLayout llBright;

  @NonNull
  public final LinearLayout llCatalog;

  @NonNull
  public final LinearLayout llReadMode;

  @NonNull
  public final LinearLayout llSetting;

  /**
   * Both SeekProgressBar fields require the views with these ids to be instances of that widget
   * class. Any other class makes the cast in bind throw ClassCastException rather than the
   * missing-view NullPointerException.
   */
  @NonNull
  public final SeekProgressBar seekBright;

  @NonNull
  public final SeekProgressBar seekReadPage;

  /**
   * The cast for both Switch fields is to android.widget.Switch, so the view with each id must be
   * that class or a subclass of it for bind to succeed.
   */
  @NonNull
  public final Switch swBright;

  @NonNull
  public final Switch swProEye;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvAddShelf;

  @NonNull
  public final TextView tvAddShelfGoogle;

  @NonNull
  public final TextView tvBottomChapterName;

  @NonNull
  public final TextView tvBright;

  @NonNull
  public final TextView tvBrightTitle;

  @NonNull
  public final TextView tvCatalog;

  @NonNull
  public final TextView tvEyesTitle;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPre;

  @NonNull
  public final TextView tvReadMode;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvSwitchSource;

  @NonNull
  public final View vwMenuBg;

  /**
   * Private, so the only caller is bind, which reaches it after every lookup returned a non-null
   * view. The argument order must match the order used in that call: many arguments share a type,
   * so a swapped pair would still compile yet bind the wrong views.
   */
  private SdkNovelViewReadMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomMenu, @NonNull ImageView icAddShelf,
      @NonNull ImageView icAddShelfGoogle, @NonNull ImageView ivBack, @NonNull ImageView ivBright,
      @NonNull ImageView ivCatalog, @NonNull ImageView ivDownload, @NonNull ImageView ivFreeAd,
      @NonNull ImageView ivListen, @NonNull ImageView ivListenLock,
      @NonNull ImageView ivReadMode, @NonNull ImageView ivRefresh, @NonNull ImageView ivSetting,
      @NonNull ConstraintLayout layoutAddShelf, @NonNull ConstraintLayout layoutAddShelfGoogle,
      @NonNull ConstraintLayout layoutBright, @NonNull ConstraintLayout layoutBrightWithSwitch,
      @NonNull ConstraintLayout layoutChapter, @NonNull View line, @NonNull LinearLayout llBottomBg,
      @NonNull LinearLayout llBright, @NonNull LinearLayout llCatalog,
      @NonNull LinearLayout llReadMode, @NonNull LinearLayout llSetting,
      @NonNull SeekProgressBar seekBright, @NonNull SeekProgressBar seekReadPage,
      @NonNull Switch swBright, @NonNull Switch swProEye, @NonNull ConstraintLayout titleBar,
      @NonNull TextView tvAddShelf, @NonNull TextView tvAddShelfGoogle,
      @NonNull TextView tvBottomChapterName, @NonNull TextView tvBright,
      @NonNull TextView tvBrightTitle, @NonNull TextView tvCatalog,
      @NonNull TextView tvEyesTitle, @NonNull TextView tvNext, @NonNull TextView tvPre,
      @NonNull TextView tvReadMode, @NonNull TextView tvSetting, @NonNull TextView tvSwitchSource,
      @NonNull View vwMenuBg) {
    this.rootView = rootView;
    this.bottomMenu = bottomMenu;
    this.icAddShelf = icAddShelf;
    this.icAddShelfGoogle = icAddShelfGoogle;
    this.ivBack = ivBack;
    this.ivBright = ivBright;
    this.ivCatalog = ivCatalog;
    this.ivDownload = ivDownload;
    this.ivFreeAd = ivFreeAd;
    this.ivListen = ivListen;
    this.ivListenLock = ivListenLock;
    this.ivReadMode = ivReadMode;
    this.ivRefresh = ivRefresh;
    this.ivSetting = ivSetting;
    this.layoutAddShelf = layoutAddShelf;
    this.layoutAddShelfGoogle = layoutAddShelfGoogle;
    this.layoutBright = layoutBright;
    this.layoutBrightWithSwitch = layoutBrightWithSwitch;
    this.layoutChapter = layoutChapter;
    this.line = line;
    this.llBottomBg = llBottomBg;
    this.llBright = llBright;
    this.llCatalog = llCatalog;
    this.llReadMode = llReadMode;
    this.llSetting = llSetting;
    this.seekBright = seekBright;
    this.seekReadPage = seekReadPage;
    this.swBright = swBright;
    this.swProEye = swProEye;
    this.titleBar = titleBar;
    this.tvAddShelf = tvAddShelf;
    this.tvAddShelfGoogle = tvAddShelfGoogle;
    this.tvBottomChapterName = tvBottomChapterName;
    this.tvBright = tvBright;
    this.tvBrightTitle = tvBrightTitle;
    this.tvCatalog = tvCatalog;
    this.tvEyesTitle = tvEyesTitle;
    this.tvNext = tvNext;
    this.tvPre = tvPre;
    this.tvReadMode = tvReadMode;
    this.tvSetting = tvSetting;
    this.tvSwitchSource = tvSwitchSource;
    this.vwMenuBg = vwMenuBg;
  }

  /**
   * Returns the same object that was passed to bind, not a copy, so adding it to or removing it
   * from a parent through this reference affects the one inflated tree that all the fields point
   * into.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Under LayoutInflater's rules, a root inflated
   * without a parent gets no LayoutParams from its layout_ attributes, so whoever later adds
   * getRoot to a container must supply parameters or accept the defaults.
   */
  @NonNull
  public static SdkNovelViewReadMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, because this method calls
   * parent.addView on it directly. When attachToParent is false the parent may be null and serves
   * only to build layout parameters.
   */
  @NonNull
  public static SdkNovelViewReadMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment, even when the caller asked for it. With a non-null
    // parent, LayoutInflater still builds the root's LayoutParams from that parent, and it returns
    // the inflated root rather than the parent, which is the view bind needs. Passing true would
    // return the parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.sdk_novel_view_read_menu, parent, false);
    // Adding the view here, after inflation, keeps root pointing at the layout's own top element.
    // The view is appended as the parent's last child, using the parameters the inflater already
    // set.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach, so if a required view is missing the exception is
    // thrown with the root already added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view that has already been inflated and checks the required ids under it in the
   * fixed order shown. If two ids are absent, say iv_back and tv_pre, only iv_back is reported,
   * because the block exits at the first miss.
   */
  @NonNull
  public static SdkNovelViewReadMenuBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first view that is missing.
    int id;
    // The labelled block gives every lookup one shared failure path instead of a separate throw
    // after each check. The block ends in a return, so reaching the code after it means a break
    // occurred and id holds the id that failed. The label and the String local further down can
    // both be named missingId because labels live in their own namespace.
    missingId: {
      id = R.id.bottom_menu;
      // findViewById checks rootView itself and then its descendants depth first, returning the
      // first match. If the layout reuses an id, the first view found is the one bound. A view
      // whose class does not fit the cast raises ClassCastException here instead of the
      // missing-view error.
      LinearLayout bottomMenu = (LinearLayout) rootView.findViewById(id);
      if (bottomMenu == null) {
        break missingId;
      }

      id = R.id.ic_add_shelf;
      ImageView icAddShelf = (ImageView) rootView.findViewById(id);
      if (icAddShelf == null) {
        break missingId;
      }

      id = R.id.ic_add_shelf_google;
      ImageView icAddShelfGoogle = (ImageView) rootView.findViewById(id);
      if (icAddShelfGoogle == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bright;
      ImageView ivBright = (ImageView) rootView.findViewById(id);
      if (ivBright == null) {
        break missingId;
      }

      id = R.id.iv_catalog;
      ImageView ivCatalog = (ImageView) rootView.findViewById(id);
      if (ivCatalog == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = (ImageView) rootView.findViewById(id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_free_ad;
      ImageView ivFreeAd = (ImageView) rootView.findViewById(id);
      if (ivFreeAd == null) {
        break missingId;
      }

      id = R.id.iv_listen;
      ImageView ivListen = (ImageView) rootView.findViewById(id);
      if (ivListen == null) {
        break missingId;
      }

      id = R.id.iv_listen_lock;
      ImageView ivListenLock = (ImageView) rootView.findViewById(id);
      if (ivListenLock == null) {
        break missingId;
      }

      id = R.id.iv_read_mode;
      ImageView ivReadMode = (ImageView) rootView.findViewById(id);
      if (ivReadMode == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = (ImageView) rootView.findViewById(id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = (ImageView) rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.layout_add_shelf;
      ConstraintLayout layoutAddShelf = (ConstraintLayout) rootView.findViewById(id);
      if (layoutAddShelf == null) {
        break missingId;
      }

      id = R.id.layout_add_shelf_google;
      ConstraintLayout layoutAddShelfGoogle = (ConstraintLayout) rootView.findViewById(id);
      if (layoutAddShelfGoogle == null) {
        break missingId;
      }

      id = R.id.layout_bright;
      ConstraintLayout layoutBright = (ConstraintLayout) rootView.findViewById(id);
      if (layoutBright == null) {
        break missingId;
      }

      id = R.id.layout_bright_with_switch;
      ConstraintLayout layoutBrightWithSwitch = (ConstraintLayout) rootView.findViewById(id);
      if (layoutBrightWithSwitch == null) {
        break missingId;
      }

      id = R.id.layout_chapter;
      ConstraintLayout layoutChapter = (ConstraintLayout) rootView.findViewById(id);
      if (layoutChapter == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bg;
      LinearLayout llBottomBg = (LinearLayout) rootView.findViewById(id);
      if (llBottomBg == null) {
        break missingId;
      }

      id = R.id.ll_bright;
      LinearLayout llBright = (LinearLayout) rootView.findViewById(id);
      if (llBright == null) {
        break missingId;
      }

      id = R.id.ll_catalog;
      LinearLayout llCatalog = (LinearLayout) rootView.findViewById(id);
      if (llCatalog == null) {
        break missingId;
      }

      id = R.id.ll_read_mode;
      LinearLayout llReadMode = (LinearLayout) rootView.findViewById(id);
      if (llReadMode == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayout llSetting = (LinearLayout) rootView.findViewById(id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.seek_bright;
      SeekProgressBar seekBright = (SeekProgressBar) rootView.findViewById(id);
      if (seekBright == null) {
        break missingId;
      }

      id = R.id.seek_read_page;
      SeekProgressBar seekReadPage = (SeekProgressBar) rootView.findViewById(id);
      if (seekReadPage == null) {
        break missingId;
      }

      id = R.id.sw_bright;
      Switch swBright = (Switch) rootView.findViewById(id);
      if (swBright == null) {
        break missingId;
      }

      id = R.id.sw_pro_eye;
      Switch swProEye = (Switch) rootView.findViewById(id);
      if (swProEye == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = (ConstraintLayout) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_add_shelf;
      TextView tvAddShelf = (TextView) rootView.findViewById(id);
      if (tvAddShelf == null) {
        break missingId;
      }

      id = R.id.tv_add_shelf_google;
      TextView tvAddShelfGoogle = (TextView) rootView.findViewById(id);
      if (tvAddShelfGoogle == null) {
        break missingId;
      }

      id = R.id.tv_bottom_chapter_name;
      TextView tvBottomChapterName = (TextView) rootView.findViewById(id);
      if (tvBottomChapterName == null) {
        break missingId;
      }

      id = R.id.tv_bright;
      TextView tvBright = (TextView) rootView.findViewById(id);
      if (tvBright == null) {
        break missingId;
      }

      id = R.id.tv_bright_title;
      TextView tvBrightTitle = (TextView) rootView.findViewById(id);
      if (tvBrightTitle == null) {
        break missingId;
      }

      id = R.id.tv_catalog;
      TextView tvCatalog = (TextView) rootView.findViewById(id);
      if (tvCatalog == null) {
        break missingId;
      }

      id = R.id.tv_eyes_title;
      TextView tvEyesTitle = (TextView) rootView.findViewById(id);
      if (tvEyesTitle == null) {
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

      id = R.id.tv_read_mode;
      TextView tvReadMode = (TextView) rootView.findViewById(id);
      if (tvReadMode == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = (TextView) rootView.findViewById(id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_switch_source;
      TextView tvSwitchSource = (TextView) rootView.findViewById(id);
      if (tvSwitchSource == null) {
        break missingId;
      }

      id = R.id.vw_menu_bg;
      View vwMenuBg = rootView.findViewById(id);
      if (vwMenuBg == null) {
        break missingId;
      }

      // Runs only when none of the forty-two lookups broke out, so every argument is non-null. The
      // cast of rootView is the one type check the per-id casts do not cover, and it throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new SdkNovelViewReadMenuBinding((ConstraintLayout) rootView, bottomMenu, icAddShelf,
          icAddShelfGoogle, ivBack, ivBright, ivCatalog, ivDownload, ivFreeAd, ivListen,
          ivListenLock, ivReadMode, ivRefresh, ivSetting, layoutAddShelf, layoutAddShelfGoogle,
          layoutBright, layoutBrightWithSwitch, layoutChapter, line, llBottomBg, llBright, llCatalog,
          llReadMode, llSetting, seekBright, seekReadPage, swBright, swProEye, titleBar, tvAddShelf,
          tvAddShelfGoogle, tvBottomChapterName, tvBright, tvBrightTitle, tvCatalog, tvEyesTitle,
          tvNext, tvPre, tvReadMode, tvSetting, tvSwitchSource, vwMenuBg);
    }
    // Gives the full resource name in package:type/entry form, for example
    // "cn.dalletia.read.sdk:id/iv_back", so the error names the XML id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException carrying the resource name, and nothing is left partly
    // bound: the constructor was never called, so no binding object exists for the caller to use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
