/*
 * Looks up the NestedScrollView with id mRvRecordList in the given root view and stores it in the
 * fragment's mRvRecordList field; unbind later sets that field back to null.
 */
package com.evnevan.main.bookshelf.search.searchhistory;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevan.R;

public class SearchHistoryFragment_ViewBinding implements Unbinder {
  private SearchHistoryFragment target;

  public SearchHistoryFragment_ViewBinding(SearchHistoryFragment target, View source) {
    this.target = target;

    target.mRvRecordList = Utils.findRequiredViewAsType(source, R.id.mRvRecordList, "field 'mRvRecordList'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    SearchHistoryFragment target = this.target;
    // A second unbind call throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvRecordList = null;
  }
}
