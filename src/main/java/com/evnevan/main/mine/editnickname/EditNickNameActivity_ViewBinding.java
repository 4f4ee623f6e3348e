/*
 * Connects EditNickNameActivity's annotated fields to views found under a source view. Clicks on
 * the clear icon go to onInputClear through a debouncing listener. unbind reverses this once,
 * nulling the fields and detaching the listener.
 */
package com.evnevan.main.mine.editnickname;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;
import com.brisafen.support.widget.TitleBar;

public class EditNickNameActivity_ViewBinding implements Unbinder {
  private EditNickNameActivity target;

  /**
   * Kept so unbind can remove the click listener from the clear icon.
   */
  private View view7f0904eb;

  public EditNickNameActivity_ViewBinding(EditNickNameActivity target) {
    // Without an explicit source, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public EditNickNameActivity_ViewBinding(final EditNickNameActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mEtNickName = Utils.findRequiredViewAsType(source, R.id.mEtNickName, "field 'mEtNickName'", EditText.class);
    // Fetched as a plain view first because it serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.mIvClear, "field 'mIvClear' and method 'onInputClear'");
    target.mIvClear = Utils.castView(view, R.id.mIvClear, "field 'mIvClear'", ImageView.class);
    view7f0904eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputClear();
      }
    });
  }

  @Override
  public void unbind() {
    EditNickNameActivity target = this.target;
    // A second unbind fails fast instead of dereferencing views already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mEtNickName = null;
    target.mIvClear = null;

    view7f0904eb.setOnClickListener(null);
    view7f0904eb = null;
  }
}
