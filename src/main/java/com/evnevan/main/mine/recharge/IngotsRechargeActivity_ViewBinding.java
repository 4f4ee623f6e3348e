/*
 * Connects IngotsRechargeActivity's annotated fields and its pay-button click to views found under
 * a given root, and undoes both in unbind.
 */
package com.evnevan.main.mine.recharge;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;

public class IngotsRechargeActivity_ViewBinding implements Unbinder {
  private IngotsRechargeActivity target;

  private View mTvPayView;

  @UiThread
  public IngotsRechargeActivity_ViewBinding(IngotsRechargeActivity target) {
    // With no root given, the lookup uses the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IngotsRechargeActivity_ViewBinding(final IngotsRechargeActivity target, View source) {
    this.target = target;

    View view;
    target.mRvRecharge = Utils.findRequiredViewAsType(source, R.id.mRvRecharge, "field 'mRvRecharge'", RecyclerView.class);
    target.mRgPay = Utils.findRequiredViewAsType(source, R.id.mRgPay, "field 'mRgPay'", RadioGroup.class);
    // Each lookup is a required one, so a layout lacking any of these ids fails here rather than
    // leaving a null field.
    view = Utils.findRequiredView(source, R.id.mTvPay, "field 'mTvPay' and method 'onRecharge'");
    target.mTvPay = Utils.castView(view, R.id.mTvPay, "field 'mTvPay'", TextView.class);
    // The button is kept so unbind can remove its click listener.
    mTvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecharge();
      }
    });
  }

  @Override
  public void unbind() {
    IngotsRechargeActivity target = this.target;
    // Clearing target first makes a second unbind fail with IllegalStateException instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvRecharge = null;
    target.mRgPay = null;
    target.mTvPay = null;

    mTvPayView.setOnClickListener(null);
    mTvPayView = null;
  }
}
