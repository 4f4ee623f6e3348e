/*
 * Binds the pager and tab layout views of SearchResultFragmentV2 from its inflated layout, and
 * clears them again on unbind.
 */
package com.evnevan.main.bookshelf.search.searchresult_v2;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.evnevan.R;

public class SearchResultFragmentV2_ViewBinding implements Unbinder {
  private SearchResultFragmentV2 target;

  public SearchResultFragmentV2_ViewBinding(SearchResultFragmentV2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view id is missing or has another type, so a layout
    // lacking either view fails at bind time.
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    SearchResultFragmentV2 target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVp = null;
    target.mTabLayout = null;
  }
}
