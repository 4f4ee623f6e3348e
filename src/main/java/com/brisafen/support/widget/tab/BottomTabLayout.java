/*
 * Horizontal row of equal-width tabs built in code. addTab creates an icon above a title for each
 * BottomTab. setSelected recolours every tab from mTabs, whose indices match the child views as
 * long as children are added only through addTab. mSelected stays -1 until the first selection.
 */
package com.brisafen.support.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of icon + title tabs. A tap asks the listener first and selects the tab only when it
 * answers true; setSelected selects without asking.
 */
public class BottomTabLayout extends LinearLayout {

    public interface OnItemSelectedListener {
        boolean onItemSelected(int newIndex, int oldIndex, BottomTab newTab, BottomTab oldTab);
    }

    private static final int COLOR_SELECTED = 0xFF2ACD7B;
    private static final int COLOR_NORMAL = 0xFF999999;

    private final List<BottomTab<?>> mTabs = new ArrayList<>();
    private int mSelected = -1;
    private OnItemSelectedListener mListener;

    public BottomTabLayout(Context context) {
        this(context, null);
    }

    public BottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTab(BottomTab<?> tab) {
        // The index is captured before the add, so the click listener keeps this tab's position;
        // the first tab gets 0.
        int index = mTabs.size();
        mTabs.add(tab);
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(tab.icon);
        // 24 dp converted to pixels: at density 2.0 this gives 48.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        item.addView(icon, new LayoutParams(size, size));
        TextView title = new TextView(getContext());
        title.setText(tab.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        title.setTextColor(COLOR_NORMAL);
        title.setGravity(Gravity.CENTER);
        item.addView(title);
        item.setOnClickListener(v -> {
            // Tapping the tab that is already selected does nothing and never reaches the
            // listener.
            if (index == mSelected) {
                return;
            }
            // Before any selection, the old tab is null and oldIndex is -1.
            BottomTab<?> old = mSelected >= 0 ? mTabs.get(mSelected) : null;
            if (mListener == null || mListener.onItemSelected(index, mSelected, tab, old)) {
                setSelected(index);
            }
        });
        // Width 0 with weight 1 shares the row equally among the tabs.
        addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void setSelected(int index) {
        // An out-of-range index, such as -1 or one past the last tab, is ignored and the current
        // selection stays.
        if (index < 0 || index >= mTabs.size()) {
            return;
        }
        mSelected = index;
        for (int i = 0; i < mTabs.size(); i++) {
            // Relies on child i being the item addTab made for tab i, with the icon at position 0
            // and the title at position 1.
            LinearLayout item = (LinearLayout) getChildAt(i);
            boolean selected = i == index;
            item.setSelected(selected);
            ((ImageView) item.getChildAt(0)).setImageResource(selected ? mTabs.get(i).selectedIcon : mTabs.get(i).icon);
            ((TextView) item.getChildAt(1)).setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }
}
