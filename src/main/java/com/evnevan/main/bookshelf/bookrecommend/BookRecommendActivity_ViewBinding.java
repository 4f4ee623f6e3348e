/*
 * Connects the recommendation screen's book list field and its add-all and go-to buttons to the
 * activity. Only the list becomes a field. The two buttons are kept here solely so unbind can
 * remove their debounced click listeners. unbind nulls the target first, so a second call throws.
 */
package com.evnevan.main.bookshelf.bookrecommend;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;

public class BookRecommendActivity_ViewBinding implements Unbinder {
    private BookRecommendActivity target;

    private View itvAddToShelfView;
    private View tvGoToView;

    public BookRecommendActivity_ViewBinding(BookRecommendActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BookRecommendActivity_ViewBinding(final BookRecommendActivity target, View source) {
        this.target = target;

        target.mRvBookList = Utils.findRequiredViewAsType(source, R.id.mRvBookList, "field 'mRvBookList'", RecyclerView.class);
        View view;
        // The description names only the method, since this view is not assigned to any field of
        // the activity.
        view = Utils.findRequiredView(source, R.id.itvAddToShelf, "method 'onAllAddToShelf'");
        itvAddToShelfView = view;
        itvAddToShelfView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAllAddToShelf();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_go_to, "method 'onImmediatelyGoTo'");
        tvGoToView = view;
        tvGoToView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImmediatelyGoTo();
            }
        });
    }

    @Override
    public void unbind() {
        BookRecommendActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvBookList = null;

        // Removing the listeners drops the anonymous handlers that reference the activity.
        itvAddToShelfView.setOnClickListener(null);
        itvAddToShelfView = null;
        tvGoToView.setOnClickListener(null);
        tvGoToView = null;
    }
}
