/*
 * Shows one child view per adapter item, rebuilt whenever the adapter reports a change, and passes
 * a tap on a child to the current OnTagClickListener with that child's position.
 */
package com.brisafen.support.widget.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * FlowLayout filled from a TagAdapter; a tap on a tag goes to the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> mAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        mAdapter = adapter;
        // The rebuild hook is registered before the first build, so a later notifyDataChanged on
        // the same adapter redraws this layout.
        adapter.setOnDataChanged(this::rebuild);
        rebuild();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    private void rebuild() {
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View view = getTagView(mAdapter, i);
            final int position = i;
            view.setOnClickListener(v -> {
                // The listener is read at tap time, so it may be set before or after setAdapter.
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(v, position, this);
                }
            });
            addView(view);
        }
    }

    /**
     * Binds the wildcard adapter to a type variable so the item from getItem can be passed back to
     * that adapter's own getView.
     */
    private <T> View getTagView(TagAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getItem(position));
    }
}
