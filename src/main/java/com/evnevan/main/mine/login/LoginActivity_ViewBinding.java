/*
 * Binds the login screen's eight view fields by id and attaches click listeners for getting a
 * code, logging in and closing; unbind clears all of them. Each clickable view is kept in its own
 * field so unbind can remove its listener after the activity's fields are nulled. Any required
 * view missing from the layout makes the lookup fail during construction, so the layout and field
 * names must stay in step.
 */
package com.evnevan.main.mine.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;
import com.brisafen.support.widget.TitleBar;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View mGetVerifyCodeView;

  private View mLoginView;

  private View mCloseView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the decor view as the search root so any view in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.mEtPhone, "field 'mEtPhone'", EditText.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.mEtVerifyCode, "field 'mEtVerifyCode'", EditText.class);
    target.mTvPrivacyDeclare = Utils.findRequiredViewAsType(source, R.id.tv_privacy_declare, "field 'mTvPrivacyDeclare'", TextView.class);
    // The code button both fills mTvGetCaptcha and gets a click handler, so one lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.mTvGetVerifyCode, "field 'mTvGetCaptcha' and method 'onGetVerifyCode'");
    target.mTvGetCaptcha = Utils.castView(view, R.id.mTvGetVerifyCode, "field 'mTvGetCaptcha'", TextView.class);
    mGetVerifyCodeView = view;
    // The debouncing listener ignores rapid repeat taps, so one quick double tap does not request
    // two codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetVerifyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onLogin'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    mLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin();
      }
    });
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mRvThirdLogin = Utils.findRequiredViewAsType(source, R.id.mRvThirdLogin, "field 'mRvThirdLogin'", RecyclerView.class);
    target.mTvTitleLevelOne = Utils.findRequiredViewAsType(source, R.id.tv_title_level_one, "field 'mTvTitleLevelOne'", TextView.class);
    // The close icon has no field on the activity; it is looked up only to attach onFinish.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onFinish'");
    mCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinish();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtVerifyCode = null;
    target.mTvPrivacyDeclare = null;
    target.mTvGetCaptcha = null;
    target.mTvLogin = null;
    target.mTitleBar = null;
    target.mRvThirdLogin = null;
    target.mTvTitleLevelOne = null;

    // Listeners are removed through the kept views because the activity's fields are already null.
    mGetVerifyCodeView.setOnClickListener(null);
    mGetVerifyCodeView = null;
    mLoginView.setOnClickListener(null);
    mLoginView = null;
    mCloseView.setOnClickListener(null);
    mCloseView = null;
  }
}
