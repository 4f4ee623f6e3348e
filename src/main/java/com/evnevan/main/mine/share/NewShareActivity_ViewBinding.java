/*
 * Attaches NewShareActivity's back handler to the iv_back view under a root view and detaches it
 * on unbind; no fields are bound.
 */
package com.evnevan.main.mine.share;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;

public class NewShareActivity_ViewBinding implements Unbinder {
  private NewShareActivity target;

  private View ivBackView;

  @UiThread
  public NewShareActivity_ViewBinding(NewShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewShareActivity_ViewBinding(final NewShareActivity target, View source) {
    this.target = target;

    View view;
    // A missing iv_back throws here instead of leaving the click unbound.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onFinish'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinish();
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding twice throws; clearing the listener afterwards stops the view from pointing at the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
