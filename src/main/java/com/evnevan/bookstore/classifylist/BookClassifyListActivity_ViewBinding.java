package com.evnevan.bookstore.classifylist;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevan.R;
import com.evnevan.support.dropdown.DropDownLayout;
import com.brisafen.support.widget.TitleBar;

/**
 * Binds the title bar and drop-down layout fields of BookClassifyListActivity by id under a source
 * view, requiring each to exist with the right type. unbind sets both back to null.
 */
public class BookClassifyListActivity_ViewBinding implements Unbinder {
  private BookClassifyListActivity target;

  public BookClassifyListActivity_ViewBinding(BookClassifyListActivity target) {
    // When no view is given, the decor view is the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public BookClassifyListActivity_ViewBinding(BookClassifyListActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mDropDownLayout = Utils.findRequiredViewAsType(source, R.id.mDropDownLayout, "field 'mDropDownLayout'", DropDownLayout.class);
  }

  @Override
  public void unbind() {
    BookClassifyListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeat unbind hits the exception above.
    this.target = null;

    target.mTitleBar = null;
    target.mDropDownLayout = null;
  }
}
