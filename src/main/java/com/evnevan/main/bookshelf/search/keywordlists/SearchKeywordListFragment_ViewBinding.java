/*
 * Looks up the fragment's RecyclerView by id in the source view and stores it in the fragment;
 * unbind clears that field.
 */
package com.evnevan.main.bookshelf.search.keywordlists;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevan.R;

public class SearchKeywordListFragment_ViewBinding implements Unbinder {
  private SearchKeywordListFragment target;

  public SearchKeywordListFragment_ViewBinding(SearchKeywordListFragment target, View source) {
    this.target = target;

    target.mRvKeywordList = Utils.findRequiredViewAsType(source, R.id.mRvKeywordList, "field 'mRvKeywordList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchKeywordListFragment target = this.target;
    // A second unbind call throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvKeywordList = null;
  }
}
