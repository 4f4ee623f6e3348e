/*
 * Wires the invite fragment's layout to its fields. The constructor looks up each required view,
 * checks its type, assigns it to the fragment and attaches debounced click listeners for the copy,
 * save and link views. unbind reverses this by clearing every field and listener, so the fragment
 * no longer holds views. unbind may be called only once.
 */
package com.evnevan.main.mine.share.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;

public class NewShareFragment_ViewBinding implements Unbinder {
  private NewShareFragment target;

  /**
   * These three fields keep the clickable views so that unbind can remove their listeners after
   * the fragment's own fields are nulled.
   */
  private View view7f090267;

  private View view7f090307;

  private View view7f090272;

  public NewShareFragment_ViewBinding(final NewShareFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error message.
    target.mImgQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'mImgQrCode'", ImageView.class);
    target.mTvQr = Utils.findRequiredViewAsType(source, R.id.tv_qr, "field 'mTvQr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy_qr, "field 'mTvCopy' and method 'onCopy'");
    target.mTvCopy = Utils.castView(view, R.id.tv_copy_qr, "field 'mTvCopy'", TextView.class);
    view7f090307 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the main thread has
    // finished with the first one, so a quick double tap runs onCopy once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onSave'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    view7f090272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_link, "field 'mTvLink' and method 'onCopyLink'");
    target.mTvLink = Utils.castView(view, R.id.tv_link, "field 'mTvLink'", TextView.class);
    view7f090267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyLink();
      }
    });
    // A TextView type is enough here, since the fragment only uses getText and
    // setOnEditorActionListener, which TextView provides.
    target.mEtQr = Utils.findRequiredViewAsType(source, R.id.et_qr, "field 'mEtQr'", TextView.class);
    target.mTvPeoples = Utils.findRequiredViewAsType(source, R.id.tv_reward_people_value, "field 'mTvPeoples'", TextView.class);
    target.mTvDays = Utils.findRequiredViewAsType(source, R.id.tv_days_value, "field 'mTvDays'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_free_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    NewShareFragment target = this.target;
    // A second unbind throws, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgQrCode = null;
    target.mTvQr = null;
    target.mTvCopy = null;
    target.mTvSave = null;
    target.mTvLink = null;
    target.mEtQr = null;
    target.mTvPeoples = null;
    target.mTvDays = null;
    target.mTvTime = null;

    view7f090307.setOnClickListener(null);
    view7f090307 = null;
    view7f090272.setOnClickListener(null);
    view7f090272 = null;
    view7f090267.setOnClickListener(null);
    view7f090267 = null;
  }
}
