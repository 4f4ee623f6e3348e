/*
 * Binds PersonalInformationActivity's rl_bind_phone row so a click calls onBindPhone through a
 * DebouncingOnClickListener, and removes that listener in unbind. The one-argument constructor
 * binds against the window's decor view. unbind clears target, so a second call throws
 * IllegalStateException.
 */
package com.evnevan.main.mine.personalinformation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
  private PersonalInformationActivity target;

  private View rlBindPhone;

  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_bind_phone, "method 'onBindPhone'");
    rlBindPhone = view;
    // The debouncing listener ignores rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindPhone();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    rlBindPhone.setOnClickListener(null);
    rlBindPhone = null;
  }
}
