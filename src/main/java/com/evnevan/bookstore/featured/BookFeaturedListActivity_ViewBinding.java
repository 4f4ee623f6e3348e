/*
 * Links BookFeaturedListActivity's three @BindView fields to their views by id. The views are
 * looked up under a source view, which is the window's decor view when only the activity is given.
 * unbind() nulls the fields again, and because it clears target first, a second call throws
 * IllegalStateException.
 */
package com.evnevan.bookstore.featured;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.evnevan.R;
import com.brisafen.support.widget.TitleBar;

public class BookFeaturedListActivity_ViewBinding implements Unbinder {
  private BookFeaturedListActivity target;

  public BookFeaturedListActivity_ViewBinding(BookFeaturedListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookFeaturedListActivity_ViewBinding(BookFeaturedListActivity target, View source) {
    this.target = target;

    // The lookup fails if the id is missing or has another type. The quoted field name goes into
    // that failure's message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BookFeaturedListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
