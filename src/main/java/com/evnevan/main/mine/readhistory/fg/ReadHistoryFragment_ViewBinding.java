/*
 * Binds the fragment's RecyclerView and refresh-layout fields to views found under the given root,
 * and fails if either view is missing or has the wrong type. unbind clears both fields so that the
 * fragment keeps no stale view references.
 */
package com.evnevan.main.mine.readhistory.fg;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevan.R;
import com.brisafen.support.widget.MySmartRefreshLayout;

public class ReadHistoryFragment_ViewBinding implements Unbinder {
  private ReadHistoryFragment target;

  public ReadHistoryFragment_ViewBinding(ReadHistoryFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.mRv, "field 'mRv'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", MySmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ReadHistoryFragment target = this.target;
    // A second unbind throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mSmartRefreshLayout = null;
  }
}
