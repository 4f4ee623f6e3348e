/*
 * Binds the three views that BookClassifyActivity uses as fields, looking each one up by id under
 * a source view and failing if one is absent or of the wrong type. unbind sets the fields back to
 * null.
 */
package com.evnevan.bookstore.classify;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.evnevan.R;
import com.brisafen.support.widget.TitleBar;

public class BookClassifyActivity_ViewBinding implements Unbinder {
  private BookClassifyActivity target;

  public BookClassifyActivity_ViewBinding(BookClassifyActivity target) {
    // When no view is given, lookups start from the window's decor view, which holds the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public BookClassifyActivity_ViewBinding(BookClassifyActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BookClassifyActivity target = this.target;
    // The first unbind sets target to null, so a second call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
