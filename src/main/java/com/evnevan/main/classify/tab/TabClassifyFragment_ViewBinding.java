/*
 * Connects the category fragment to its layout. The constructor looks up each required view,
 * assigns it to the fragment's fields and wires debounced click listeners to onSearch and
 * goSetting. The two clickable views are kept so that unbind can detach their listeners; unbind
 * clears every reference and may run only once.
 */
package com.evnevan.main.classify.tab;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;
import com.brisafen.support.widget.MySmartRefreshLayout;

public class TabClassifyFragment_ViewBinding implements Unbinder {
  private TabClassifyFragment target;

  private View mItvSearchView;
  private View hintGoSettingView;

  public TabClassifyFragment_ViewBinding(final TabClassifyFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the view is missing or of another
    // type.
    target.mRvClassifyList = Utils.findRequiredViewAsType(source, R.id.classify_recycle, "field 'mRvClassifyList'", RecyclerView.class);
    target.mRvBookList = Utils.findRequiredViewAsType(source, R.id.data_recycle, "field 'mRvBookList'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", MySmartRefreshLayout.class);
    target.mNetErrorView = Utils.findRequiredView(source, R.id.net_error_layout, "field 'mNetErrorView'");
    View view;
    view = Utils.findRequiredView(source, R.id.mItvSearch, "method 'onSearch'");
    mItvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.hint_go_setting, "method 'goSetting'");
    hintGoSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSetting();
      }
    });
  }

  @Override
  public void unbind() {
    TabClassifyFragment target = this.target;
    // A second unbind throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvClassifyList = null;
    target.mRvBookList = null;
    target.mSmartRefreshLayout = null;
    target.mNetErrorView = null;

    // Removing the listeners means the views no longer reach the fragment through them.
    mItvSearchView.setOnClickListener(null);
    mItvSearchView = null;
    hintGoSettingView.setOnClickListener(null);
    hintGoSettingView = null;
  }
}
