/*
 * Assigns MineAccountActivity's title bar, tab layout and pager from the decor view or a given
 * root. findRequiredViewAsType fails if any id is missing or has another type. unbind can run
 * once: it clears the target reference first, so a repeat throws IllegalStateException, then nulls
 * the three fields.
 */
package com.evnevan.main.mine.account;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.evnevan.R;
import com.brisafen.support.widget.TitleBar;

public class MineAccountActivity_ViewBinding implements Unbinder {
  private MineAccountActivity target;

  public MineAccountActivity_ViewBinding(MineAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineAccountActivity_ViewBinding(MineAccountActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MineAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
