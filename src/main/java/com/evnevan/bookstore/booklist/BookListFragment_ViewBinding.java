/*
 * Binds the fragment's RecyclerView and refresh layout from the inflated view by id. If either
 * view is missing or has the wrong type, it fails with an exception naming the field. unbind later
 * clears both fields.
 */
package com.evnevan.bookstore.booklist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevan.R;
import com.brisafen.support.widget.MySmartRefreshLayout;

public class BookListFragment_ViewBinding implements Unbinder {
  private BookListFragment target;

  public BookListFragment_ViewBinding(BookListFragment target, View source) {
    this.target = target;

    target.mRvBookList = Utils.findRequiredViewAsType(source, R.id.mRvBookList, "field 'mRvBookList'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", MySmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BookListFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvBookList = null;
    target.mSmartRefreshLayout = null;
  }
}
