/*
 * Binds the views of the sdk_novel_view_book_page layout to typed final fields, so callers can
 * reach the header and footer text widgets, the battery view, the content text view and the pay,
 * unlock and ad panels without repeated lookups. A binding is only obtained through the static
 * inflate overloads or bind. inflate creates the view tree and hands it to bind, and bind searches
 * that tree by ID, checks each result and passes them all to the private constructor. The root
 * must be a ConstraintLayout, and it is kept both as the private root returned by getRoot and as
 * the public vwRoot field.
 */
package cn.dalletia.read.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.dalletia.read.sdk.R;
import cn.dalletia.read.sdk.page.ContentTextView;
import cn.dalletia.read.sdk.widget.BatteryView;
import cn.dalletia.read.sdk.widget.ReadTextWidget;

public final class SdkNovelViewBookPageBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot; bind fills it with the same ConstraintLayout
   * object that vwRoot holds, so both fields refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout adContainerLayout;

  @NonNull
  public final BatteryView batteryView;

  @NonNull
  public final CheckBox cbAutoUnlock;

  @NonNull
  public final ConstraintLayout clAdContent;

  /**
   * Declared with the SDK's own ContentTextView type, so the view under content_text_view must be
   * that class or a subclass, or bind fails with a ClassCastException when the lookup result is
   * assigned.
   */
  @NonNull
  public final ContentTextView contentTextView;

  @NonNull
  public final View costCenterDivider;

  @NonNull
  public final ImageView icAd;

  @NonNull
  public final ImageView ivAdPlace;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout layoutPay;

  @NonNull
  public final ConstraintLayout layoutTopAd;

  @NonNull
  public final LinearLayout layoutUnlockCost;

  @NonNull
  public final LinearLayoutCompat llAdFreeBtn;

  @NonNull
  public final LinearLayout llAdStayHint;

  @NonNull
  public final ConstraintLayout llFooter;

  @NonNull
  public final ConstraintLayout llHeader;

  @NonNull
  public final RelativeLayout rlInformationAdView;

  @NonNull
  public final TextView tvAdStayTime;

  @NonNull
  public final TextView tvAutoUnlock;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBalanceTitle;

  @NonNull
  public final TextView tvConfirmPurchase;

  @NonNull
  public final TextView tvCostCoin;

  @NonNull
  public final TextView tvEarnRewards;

  @NonNull
  public final ReadTextWidget tvFooterLeft;

  @NonNull
  public final ReadTextWidget tvFooterMiddle;

  @NonNull
  public final ReadTextWidget tvFooterRight;

  @NonNull
  public final ReadTextWidget tvFooterTime;

  @NonNull
  public final AppCompatTextView tvGetRewardAd;

  @NonNull
  public final ReadTextWidget tvHeaderLeft;

  @NonNull
  public final ReadTextWidget tvHeaderMiddle;

  @NonNull
  public final ReadTextWidget tvHeaderRight;

  @NonNull
  public final TextView tvTopAd;

  @NonNull
  public final TextView tvUnlockCostTitle;

  @NonNull
  public final ImageView vwBg;

  @NonNull
  public final View vwBottomDivider;

  /**
   * Not found by ID: bind casts the root view itself into this field, so it is the very object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout vwRoot;

  @NonNull
  public final FrameLayout vwStatusBar;

  @NonNull
  public final View vwTopDivider;

  /**
   * Private, so instances only come from bind, which has already rejected every null before the
   * call; each reference is stored once in a final field and keeps pointing at the same view for
   * the binding's life.
   */
  private SdkNovelViewBookPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adContainerLayout, @NonNull BatteryView batteryView,
      @NonNull CheckBox cbAutoUnlock, @NonNull ConstraintLayout clAdContent,
      @NonNull ContentTextView contentTextView, @NonNull View costCenterDivider,
      @NonNull ImageView icAd, @NonNull ImageView ivAdPlace, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout layoutPay, @NonNull ConstraintLayout layoutTopAd,
      @NonNull LinearLayout layoutUnlockCost, @NonNull LinearLayoutCompat llAdFreeBtn,
      @NonNull LinearLayout llAdStayHint, @NonNull ConstraintLayout llFooter,
      @NonNull ConstraintLayout llHeader, @NonNull RelativeLayout rlInformationAdView,
      @NonNull TextView tvAdStayTime, @NonNull TextView tvAutoUnlock, @NonNull TextView tvBalance,
      @NonNull TextView tvBalanceTitle, @NonNull TextView tvConfirmPurchase,
      @NonNull TextView tvCostCoin, @NonNull TextView tvEarnRewards,
      @NonNull ReadTextWidget tvFooterLeft, @NonNull ReadTextWidget tvFooterMiddle,
      @NonNull ReadTextWidget tvFooterRight, @NonNull ReadTextWidget tvFooterTime,
      @NonNull AppCompatTextView tvGetRewardAd, @NonNull ReadTextWidget tvHeaderLeft,
      @NonNull ReadTextWidget tvHeaderMiddle, @NonNull ReadTextWidget tvHeaderRight,
      @NonNull TextView tvTopAd, @NonNull TextView tvUnlockCostTitle, @NonNull ImageView vwBg,
      @NonNull View vwBottomDivider, @NonNull ConstraintLayout vwRoot,
      @NonNull FrameLayout vwStatusBar, @NonNull View vwTopDivider) {
    this.rootView = rootView;
    this.adContainerLayout = adContainerLayout;
    this.batteryView = batteryView;
    this.cbAutoUnlock = cbAutoUnlock;
    this.clAdContent = clAdContent;
    this.contentTextView = contentTextView;
    this.costCenterDivider = costCenterDivider;
    this.icAd = icAd;
    this.ivAdPlace = ivAdPlace;
    this.ivBack = ivBack;
    this.layoutPay = layoutPay;
    this.layoutTopAd = layoutTopAd;
    this.layoutUnlockCost = layoutUnlockCost;
    this.llAdFreeBtn = llAdFreeBtn;
    this.llAdStayHint = llAdStayHint;
    this.llFooter = llFooter;
    this.llHeader = llHeader;
    this.rlInformationAdView = rlInformationAdView;
    this.tvAdStayTime = tvAdStayTime;
    this.tvAutoUnlock = tvAutoUnlock;
    this.tvBalance = tvBalance;
    this.tvBalanceTitle = tvBalanceTitle;
    this.tvConfirmPurchase = tvConfirmPurchase;
    this.tvCostCoin = tvCostCoin;
    this.tvEarnRewards = tvEarnRewards;
    this.tvFooterLeft = tvFooterLeft;
    this.tvFooterMiddle = tvFooterMiddle;
    this.tvFooterRight = tvFooterRight;
    this.tvFooterTime = tvFooterTime;
    this.tvGetRewardAd = tvGetRewardAd;
    this.tvHeaderLeft = tvHeaderLeft;
    this.tvHeaderMiddle = tvHeaderMiddle;
    this.tvHeaderRight = tvHeaderRight;
    this.tvTopAd = tvTopAd;
    this.tvUnlockCostTitle = tvUnlockCostTitle;
    this.vwBg = vwBg;
    this.vwBottomDivider = vwBottomDivider;
    this.vwRoot = vwRoot;
    this.vwStatusBar = vwStatusBar;
    this.vwTopDivider = vwTopDivider;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers need no cast to use
   * layout-specific methods on the root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the root gets no layout params from one
   * and is left detached for the caller to add.
   */
  @NonNull
  public static SdkNovelViewBookPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced to add the
   * root; when false, parent may be null and only serves to build the root's layout params.
   */
  @NonNull
  public static SdkNovelViewBookPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false here so that inflate returns the layout's own root rather than
    // parent, while a non-null parent still supplies layout params; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.sdk_novel_view_book_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing view still throws even though the root
    // may already sit inside parent.
    return bind(root);
  }

  /**
   * Accepts any view but needs it to be a ConstraintLayout holding every ID below somewhere in its
   * subtree; findViewById searches the view and all its descendants, so nesting depth does not
   * matter.
   */
  @NonNull
  public static SdkNovelViewBookPageBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    // The labeled block lets any failed check jump straight to the error path with id still
    // holding the ID just tried. For example, if ad_container_layout and battery_view are found
    // but cb_auto_unlock is not, the third check breaks with id = R.id.cb_auto_unlock and the
    // exception names that ID.
    missingId: {
      id = R.id.ad_container_layout;
      // findViewById is generic, so assigning to a typed local inserts a cast; a view that exists
      // under this ID but has another class throws ClassCastException here rather than the
      // missing-view error.
      ConstraintLayout adContainerLayout = rootView.findViewById(id);
      if (adContainerLayout == null) {
        break missingId;
      }

      id = R.id.battery_view;
      BatteryView batteryView = rootView.findViewById(id);
      if (batteryView == null) {
        break missingId;
      }

      id = R.id.cb_auto_unlock;
      CheckBox cbAutoUnlock = rootView.findViewById(id);
      if (cbAutoUnlock == null) {
        break missingId;
      }

      id = R.id.cl_ad_content;
      ConstraintLayout clAdContent = rootView.findViewById(id);
      if (clAdContent == null) {
        break missingId;
      }

      id = R.id.content_text_view;
      ContentTextView contentTextView = rootView.findViewById(id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.cost_center_divider;
      View costCenterDivider = rootView.findViewById(id);
      if (costCenterDivider == null) {
        break missingId;
      }

      id = R.id.ic_ad;
      ImageView icAd = rootView.findViewById(id);
      if (icAd == null) {
        break missingId;
      }

      id = R.id.iv_ad_place;
      ImageView ivAdPlace = rootView.findViewById(id);
      if (ivAdPlace == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_pay;
      ConstraintLayout layoutPay = rootView.findViewById(id);
      if (layoutPay == null) {
        break missingId;
      }

      id = R.id.layout_top_ad;
      ConstraintLayout layoutTopAd = rootView.findViewById(id);
      if (layoutTopAd == null) {
        break missingId;
      }

      id = R.id.layout_unlock_cost;
      LinearLayout layoutUnlockCost = rootView.findViewById(id);
      if (layoutUnlockCost == null) {
        break missingId;
      }

      id = R.id.ll_ad_free_btn;
      LinearLayoutCompat llAdFreeBtn = rootView.findViewById(id);
      if (llAdFreeBtn == null) {
        break missingId;
      }

      // These resource names mix camelCase and snake_case; each R.id constant must match the
      // layout's android:id exactly, so renaming an ID in the layout means changing the constant
      // here as well.
      id = R.id.llAdStayHint;
      LinearLayout llAdStayHint = rootView.findViewById(id);
      if (llAdStayHint == null) {
        break missingId;
      }

      id = R.id.ll_footer;
      ConstraintLayout llFooter = rootView.findViewById(id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.ll_header;
      ConstraintLayout llHeader = rootView.findViewById(id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.rlInformation_ad_view;
      RelativeLayout rlInformationAdView = rootView.findViewById(id);
      if (rlInformationAdView == null) {
        break missingId;
      }

      id = R.id.tvAdStayTime;
      TextView tvAdStayTime = rootView.findViewById(id);
      if (tvAdStayTime == null) {
        break missingId;
      }

      id = R.id.tv_auto_unlock;
      TextView tvAutoUnlock = rootView.findViewById(id);
      if (tvAutoUnlock == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = rootView.findViewById(id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_balance_title;
      TextView tvBalanceTitle = rootView.findViewById(id);
      if (tvBalanceTitle == null) {
        break missingId;
      }

      id = R.id.tv_confirm_purchase;
      TextView tvConfirmPurchase = rootView.findViewById(id);
      if (tvConfirmPurchase == null) {
        break missingId;
      }

      id = R.id.tv_cost_coin;
      TextView tvCostCoin = rootView.findViewById(id);
      if (tvCostCoin == null) {
        break missingId;
      }

      id = R.id.tv_earn_rewards;
      TextView tvEarnRewards = rootView.findViewById(id);
      if (tvEarnRewards == null) {
        break missingId;
      }

      id = R.id.tv_footer_left;
      ReadTextWidget tvFooterLeft = rootView.findViewById(id);
      if (tvFooterLeft == null) {
        break missingId;
      }

      id = R.id.tv_footer_middle;
      ReadTextWidget tvFooterMiddle = rootView.findViewById(id);
      if (tvFooterMiddle == null) {
        break missingId;
      }

      id = R.id.tv_footer_right;
      ReadTextWidget tvFooterRight = rootView.findViewById(id);
      if (tvFooterRight == null) {
        break missingId;
      }

      id = R.id.tv_footer_time;
      ReadTextWidget tvFooterTime = rootView.findViewById(id);
      if (tvFooterTime == null) {
        break missingId;
      }

      id = R.id.tv_get_reward_ad;
      AppCompatTextView tvGetRewardAd = rootView.findViewById(id);
      if (tvGetRewardAd == null) {
        break missingId;
      }

      id = R.id.tv_header_left;
      ReadTextWidget tvHeaderLeft = rootView.findViewById(id);
      if (tvHeaderLeft == null) {
        break missingId;
      }

      id = R.id.tv_header_middle;
      ReadTextWidget tvHeaderMiddle = rootView.findViewById(id);
      if (tvHeaderMiddle == null) {
        break missingId;
      }

      id = R.id.tv_header_right;
      ReadTextWidget tvHeaderRight = rootView.findViewById(id);
      if (tvHeaderRight == null) {
        break missingId;
      }

      id = R.id.tv_top_ad;
      TextView tvTopAd = rootView.findViewById(id);
      if (tvTopAd == null) {
        break missingId;
      }

      id = R.id.tv_unlock_cost_title;
      TextView tvUnlockCostTitle = rootView.findViewById(id);
      if (tvUnlockCostTitle == null) {
        break missingId;
      }

      id = R.id.vw_bg;
      ImageView vwBg = rootView.findViewById(id);
      if (vwBg == null) {
        break missingId;
      }

      id = R.id.vw_bottom_divider;
      View vwBottomDivider = rootView.findViewById(id);
      if (vwBottomDivider == null) {
        break missingId;
      }

      // No lookup or null check is needed because rootView is required non-null; the cast throws
      // ClassCastException if the root is not a ConstraintLayout, after the lookups above have
      // passed and before the last two run.
      ConstraintLayout vwRoot = (ConstraintLayout) rootView;

      id = R.id.vw_status_bar;
      FrameLayout vwStatusBar = rootView.findViewById(id);
      if (vwStatusBar == null) {
        break missingId;
      }

      id = R.id.vw_top_divider;
      View vwTopDivider = rootView.findViewById(id);
      if (vwTopDivider == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The argument order must follow the constructor's
      // parameter list exactly, because many neighbours share a type (TextView, ConstraintLayout,
      // ReadTextWidget) and a swap would still compile while binding the wrong views.
      return new SdkNovelViewBookPageBinding((ConstraintLayout) rootView, adContainerLayout,
          batteryView, cbAutoUnlock, clAdContent, contentTextView, costCenterDivider, icAd,
          ivAdPlace, ivBack, layoutPay, layoutTopAd, layoutUnlockCost, llAdFreeBtn, llAdStayHint,
          llFooter, llHeader, rlInformationAdView, tvAdStayTime, tvAutoUnlock, tvBalance,
          tvBalanceTitle, tvConfirmPurchase, tvCostCoin, tvEarnRewards, tvFooterLeft, tvFooterMiddle,
          tvFooterRight, tvFooterTime, tvGetRewardAd, tvHeaderLeft, tvHeaderMiddle, tvHeaderRight,
          tvTopAd, tvUnlockCostTitle, vwBg, vwBottomDivider, vwRoot, vwStatusBar, vwTopDivider);
    }
    // Runs only on the failure path; getResourceName gives the full package:type/entry name of the
    // ID that broke out of the block, so the message points at the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
