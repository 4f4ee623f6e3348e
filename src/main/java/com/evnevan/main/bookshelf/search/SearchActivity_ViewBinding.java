/*
 * Wires SearchActivity's views. The constructor looks up the search field and clear icon into the
 * activity's fields and attaches click listeners that forward to onClearInput, onFinish and
 * onSearch. unbind reverses every one of these steps.
 */
package com.evnevan.main.bookshelf.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view7f0904eb;

  private View view7f0901f0;

  private View view7f09051a;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the lookup root, so the views must already be in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is absent from the layout rather than returning null.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.mItvSearch, "field 'mEtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mIvClear, "field 'mIvClear' and method 'onClearInput'");
    target.mIvClear = Utils.castView(view, R.id.mIvClear, "field 'mIvClear'", ImageView.class);
    // Each clicked view is kept so unbind can detach its listener later.
    view7f0904eb = view;
    // The debouncing listener drops a click that follows another too closely before forwarding it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onFinish'");
    view7f0901f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvSearch, "method 'onSearch'");
    view7f09051a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mIvClear = null;

    view7f0904eb.setOnClickListener(null);
    view7f0904eb = null;
    view7f0901f0.setOnClickListener(null);
    view7f0901f0 = null;
    view7f09051a.setOnClickListener(null);
    view7f09051a = null;
  }
}
