/*
 * Supplies tag views to a TagFlowLayout: a subclass builds one view per list item, and the layout
 * registers a rebuild callback through setOnDataChanged that notifyDataChanged runs.
 */
package com.brisafen.support.widget.tag;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    private List<T> mData;
    private Runnable mOnDataChanged;

    public TagAdapter(List<T> data) {
        mData = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Only swaps the list; the layout shows the new items after notifyDataChanged.
     */
    public void setNewData(List<T> data) {
        mData = data;
    }

    /** Rebuilds the tag views of the TagFlowLayout showing this adapter. */
    public void notifyDataChanged() {
        if (mOnDataChanged != null) {
            mOnDataChanged.run();
        }
    }

    int getCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    T getItem(int position) {
        return mData.get(position);
    }

    void setOnDataChanged(Runnable onDataChanged) {
        mOnDataChanged = onDataChanged;
    }
}
