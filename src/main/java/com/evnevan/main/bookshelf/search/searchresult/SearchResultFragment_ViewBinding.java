/*
 * Binds the search-result fragment's list and refresh-layout fields from the root view and routes
 * clicks on mQueryMore to onQueryMore; unbind undoes each of these steps.
 */
package com.evnevan.main.bookshelf.search.searchresult;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;
import com.brisafen.support.widget.MySmartRefreshLayout;

public class SearchResultFragment_ViewBinding implements Unbinder {
  private SearchResultFragment target;

  /**
   * Kept so that unbind can detach the click listener from this view.
   */
  private View queryMoreView;

  public SearchResultFragment_ViewBinding(final SearchResultFragment target, View source) {
    this.target = target;

    View view;
    target.mRvSearchList = Utils.findRequiredViewAsType(source, R.id.mRvSearchList, "field 'mRvSearchList'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", MySmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.mQueryMore, "method 'onQueryMore'");
    queryMoreView = view;
    // DebouncingOnClickListener drops a rapid repeat click, so one tap posts one tab-change event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQueryMore();
      }
    });
  }

  @Override
  public void unbind() {
    SearchResultFragment target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSearchList = null;
    target.mSmartRefreshLayout = null;

    queryMoreView.setOnClickListener(null);
    queryMoreView = null;
  }
}
