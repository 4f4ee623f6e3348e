/*
 * Binds MineOfficialActivity's title bar and routes clicks on btn_save to its onClick method. The
 * listener is a DebouncingOnClickListener, which drops rapid repeat clicks. The button is kept in
 * view7f0900d4 so unbind can remove the listener later. unbind can run once and throws
 * IllegalStateException if called again.
 */
package com.evnevan.main.mine.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;
import com.brisafen.support.widget.TitleBar;

public class MineOfficialActivity_ViewBinding implements Unbinder {
  private MineOfficialActivity target;

  private View view7f0900d4;

  public MineOfficialActivity_ViewBinding(MineOfficialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineOfficialActivity_ViewBinding(final MineOfficialActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    view7f0900d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MineOfficialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;

    // Removing the listener cuts the click path back into the released activity before the
    // reference is dropped.
    view7f0900d4.setOnClickListener(null);
    view7f0900d4 = null;
  }
}
