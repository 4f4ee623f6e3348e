/*
 * Butter Knife binding that fills the activity's four @BindView fields by looking up each id in a
 * view tree, and later sets them back to null. The one-argument constructor uses the window's
 * decor view as that tree. unbind works once; the target reference is cleared so a second call is
 * detected.
 */
package com.evnevan.bookstore.dailyrecommend;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevan.R;
import com.brisafen.support.widget.TitleBar;

public class DailyRecommendBookListActivity_ViewBinding implements Unbinder {
  private DailyRecommendBookListActivity target;

  public DailyRecommendBookListActivity_ViewBinding(DailyRecommendBookListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DailyRecommendBookListActivity_ViewBinding(DailyRecommendBookListActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing or the view is not of the given class, so
    // the layout must contain all four ids with these types.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.mTvMonth, "field 'mTvMonth'", TextView.class);
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.mTvDay, "field 'mTvDay'", TextView.class);
    target.mRvBookList = Utils.findRequiredViewAsType(source, R.id.mRvBookList, "field 'mRvBookList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DailyRecommendBookListActivity target = this.target;
    // A second unbind finds the target already null and throws rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvMonth = null;
    target.mTvDay = null;
    target.mRvBookList = null;
  }
}
