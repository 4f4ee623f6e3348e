/*
 * Binds FeedBackActivity's QR-code image field and wires clicks on both that image and the
 * add-group text to onJumpToQQ through debouncing listeners. unbind clears the field and both
 * listeners, and may run only once.
 */
package com.evnevan.main.mine.feedback;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * Held for the QR-code image so unbind can detach its listener.
   */
  private View view7f090224;

  private View view7f090743;

  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_qq_qrcode, "field 'ivQqQrcode' and method 'onJumpToQQ'");
    target.ivQqQrcode = Utils.castView(view, R.id.iv_qq_qrcode, "field 'ivQqQrcode'", ImageView.class);
    view7f090224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJumpToQQ();
      }
    });
    // The add-group text has no field in the activity; only its view is kept, for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_add_group, "method 'onJumpToQQ'");
    view7f090743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJumpToQQ();
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // Calling unbind twice throws rather than touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQqQrcode = null;

    view7f090224.setOnClickListener(null);
    view7f090224 = null;
    view7f090743.setOnClickListener(null);
    view7f090743 = null;
  }
}
