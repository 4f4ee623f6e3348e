/*
 * Binds the fragment's RecyclerView field from the given root view by id, failing if that view is
 * missing or is not a RecyclerView. unbind sets the field back to null.
 */
package com.evnevan.bookstore.classify;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevan.R;

public class BookClassifyFragment_ViewBinding implements Unbinder {
  private BookClassifyFragment target;

  public BookClassifyFragment_ViewBinding(BookClassifyFragment target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.mRvList, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BookClassifyFragment target = this.target;
    // The first unbind already dropped the target, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
  }
}
