/*
 * Binds the gender screen's radio group and arrow image by id and wires the arrow's click to
 * onGoToStore; unbind reverses this and clears the activity's fields.
 */
package com.evnevan.main.mine.gender;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;

public class GenderSelectActivity_ViewBinding implements Unbinder {
  private GenderSelectActivity target;

  private View mGoToStoreView;

  public GenderSelectActivity_ViewBinding(GenderSelectActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public GenderSelectActivity_ViewBinding(final GenderSelectActivity target, View source) {
    this.target = target;

    View view;
    target.mRgGender = Utils.findRequiredViewAsType(source, R.id.mRgGender, "field 'mRgGender'", RadioGroup.class);
    // One lookup serves both the field and the click handler; the view is also kept in
    // mGoToStoreView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_go_to_store, "field 'mIvGoToStore' and method 'onGoToStore'");
    target.mIvGoToStore = Utils.castView(view, R.id.tv_go_to_store, "field 'mIvGoToStore'", ImageView.class);
    mGoToStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToStore();
      }
    });
  }

  @Override
  public void unbind() {
    GenderSelectActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRgGender = null;
    target.mIvGoToStore = null;

    // The listener is removed through the kept view because the activity's field was nulled just
    // above.
    mGoToStoreView.setOnClickListener(null);
    mGoToStoreView = null;
  }
}
