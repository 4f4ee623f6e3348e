/*
 * Connects AboutActivity's five view fields to the views with matching ids, and clears them again.
 * The one-argument constructor searches the window's decor view, and the two-argument one searches
 * any given root. findRequiredViewAsType fails if an id is missing or has another type, naming the
 * field in its message. unbind can run once: it drops the target reference first so a second call
 * throws IllegalStateException, then nulls each field.
 */
package com.evnevan.main.mine.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevan.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.mTvPrivacyDeclare = Utils.findRequiredViewAsType(source, R.id.tvPrivacyDeclare, "field 'mTvPrivacyDeclare'", TextView.class);
    target.mTvMachine = Utils.findRequiredViewAsType(source, R.id.tv_machine, "field 'mTvMachine'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvName = null;
    target.tvVersion = null;
    target.mTvPrivacyDeclare = null;
    target.mTvMachine = null;
  }
}
