/*
 * Binds the fragment's search buttons, lists, bottom-sheet containers and network-error view into
 * the fragment's fields. It also wires three click handlers and releases all of it again. The
 * constructor looks up each required view in the source view, casts it where a type is needed and
 * assigns it to the target. It keeps the clickable views in private fields so that unbind can
 * detach their listeners. unbind may run only once, because the first call clears target and a
 * second call throws.
 */
package com.evnevan.bookstore.tab;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;
import com.brisafen.support.widget.ImageTextView;

public class TabBookStoreFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null here is what marks the bindings as cleared.
   */
  private TabBookStoreFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the fragment gets its own reference
   * through mItvSearch.
   */
  private View itvSearchView;

  private View itvSearchV2View;

  private View goSettingView;

  public TabBookStoreFragment_ViewBinding(final TabBookStoreFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and method in that failure.
    view = Utils.findRequiredView(source, R.id.mItvSearch, "field 'mItvSearch' and method 'onSearch'");
    target.mItvSearch = Utils.castView(view, R.id.mItvSearch, "field 'mItvSearch'", ImageTextView.class);
    itvSearchView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not run onSearch
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.mItvSearchV2, "field 'mItvSearchV2' and method 'onSearch'");
    target.mItvSearchV2 = Utils.castView(view, R.id.mItvSearchV2, "field 'mItvSearchV2'", ImageTextView.class);
    itvSearchV2View = view;
    // Both search views route to the same onSearch handler, so either one can be shown without
    // changing the click logic.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    target.mRvBookStore = Utils.findRequiredViewAsType(source, R.id.mRvBookStore, "field 'mRvBookStore'", RecyclerView.class);
    target.mLlBehavior = Utils.findRequiredViewAsType(source, R.id.ll_behavior, "field 'mLlBehavior'", LinearLayout.class);
    target.mLlBottomSheetTop = Utils.findRequiredViewAsType(source, R.id.ll_bottom_sheet_top, "field 'mLlBottomSheetTop'", ViewGroup.class);
    target.mRvMenuItem = Utils.findRequiredViewAsType(source, R.id.mRvTopMenuItem, "field 'mRvMenuItem'", RecyclerView.class);
    // Assigned as a plain View with no cast, so any view type can sit behind this id.
    target.mNetErrorView = Utils.findRequiredView(source, R.id.net_error_layout, "field 'mNetErrorView'");
    // This view is not stored on the fragment; goSettingView is the only reference, and it exists
    // just for listener cleanup.
    view = Utils.findRequiredView(source, R.id.hint_go_setting, "method 'goSetting'");
    goSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSetting();
      }
    });
  }

  @Override
  public void unbind() {
    TabBookStoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItvSearch = null;
    target.mItvSearchV2 = null;
    target.mRvBookStore = null;
    target.mLlBehavior = null;
    target.mLlBottomSheetTop = null;
    target.mRvMenuItem = null;
    target.mNetErrorView = null;

    // Listeners are detached so the views no longer hold anonymous classes that capture the
    // fragment.
    itvSearchView.setOnClickListener(null);
    itvSearchView = null;
    itvSearchV2View.setOnClickListener(null);
    itvSearchV2View = null;
    goSettingView.setOnClickListener(null);
    goSettingView = null;
  }
}
