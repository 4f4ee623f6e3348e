/*
 * Looks up the fragment's three views by id in the given root view and stores them in its fields,
 * each cast to the declared type; unbind clears those fields and drops the fragment reference.
 */
package com.evnevan.main.bookshelf.search.transcodehistory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevan.R;

public class TransCodeHistoryFragment_ViewBinding implements Unbinder {
  private TransCodeHistoryFragment target;

  public TransCodeHistoryFragment_ViewBinding(TransCodeHistoryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent from the
    // layout.
    target.mRvTranCode = Utils.findRequiredViewAsType(source, R.id.mRvTranCode, "field 'mRvTranCode'", RecyclerView.class);
    target.mTransCodeDelete = Utils.findRequiredViewAsType(source, R.id.mTransCodeDelete, "field 'mTransCodeDelete'", ImageView.class);
    target.mTransCodeLabel = Utils.findRequiredViewAsType(source, R.id.tvTansCodeLabel, "field 'mTransCodeLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    TransCodeHistoryFragment target = this.target;
    // A second call to unbind throws, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvTranCode = null;
    target.mTransCodeDelete = null;
    target.mTransCodeLabel = null;
  }
}
