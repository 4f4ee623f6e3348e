/*
 * Finds the two views MaJiaActivity needs by id under a root view and stores them in its fields.
 * It uses ButterKnife's helper, which fails when a view is missing or has another type. The
 * one-argument constructor uses the window's decor view as the root. unbind nulls the fields and
 * the target, so a second unbind throws.
 */
package com.evnevan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisafen.support.widget.NoScrollViewPager;
import com.brisafen.support.widget.tab.BottomTabLayout;

public class MaJiaActivity_ViewBinding implements Unbinder {
  private MaJiaActivity target;

  public MaJiaActivity_ViewBinding(MaJiaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MaJiaActivity_ViewBinding(MaJiaActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mBottomTabLayout = Utils.findRequiredViewAsType(source, R.id.mBottomTabLayout, "field 'mBottomTabLayout'", BottomTabLayout.class);
  }

  @Override
  public void unbind() {
    MaJiaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mBottomTabLayout = null;
  }
}
