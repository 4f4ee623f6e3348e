/*
 * Connects SettingsActivity's annotated fields and its logout click handler to views inside a root
 * view, and undoes both in unbind.
 */
package com.evnevan.main.mine.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View mTvLogoutView;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // When no root is given, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    target.mRvFunction = Utils.findRequiredViewAsType(source, R.id.mRvFunction, "field 'mRvFunction'", RecyclerView.class);
    View view;
    // Looked up once and used for both the field and the click listener; a missing view throws
    // instead of returning null.
    view = Utils.findRequiredView(source, R.id.mTvLogout, "field 'mTvLogout' and method 'onLogout'");
    target.mTvLogout = Utils.castView(view, R.id.mTvLogout, "field 'mTvLogout'", TextView.class);
    mTvLogoutView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap does not start logout twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogout();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvFunction = null;
    target.mTvLogout = null;

    // Removing the listener stops the view from referring back to the activity.
    mTvLogoutView.setOnClickListener(null);
    mTvLogoutView = null;
  }
}
