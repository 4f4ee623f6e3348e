package com.selroza.generalKeyboard;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The secure keyboard: one page per KeyboardEntity, side by side; showPage slides to a page.
 * Key taps go to the host's callback, which returns the text to show in the top input.
 */
public class GeneralKeyboard extends FrameLayout {

    public enum KeyboardMode {
        BASE_NUMBER_TYPE_ONE_PURE, BASE_NUMBER_TYPE_ONE_WITH_POINT, BASE_NUMBER_TYPE_ONE_WITH_X,
        BASE_NUMBER_TYPE_TWO_PURE, BASE_NUMBER_TYPE_TWO_WITH_X, BASE_TOTAL,
        FUNCTION_COMMON_PWD, FUNCTION_IDENTITY, FUNCTION_SIX_PWD, FUNCTION_VERIFY_CODE
    }

    private final RecyclerView mRecyclerView;
    private final KeyboardAdapter mAdapter;

    public GeneralKeyboard(Context context, List<KeyboardEntity> pages, KeyboardAdapter.AdapterCallback callback) {
        super(context);
        mRecyclerView = new RecyclerView(context);
        ScrollSpeedLinearLayoutManger layoutManager = new ScrollSpeedLinearLayoutManger(context, RecyclerView.HORIZONTAL, false);
        layoutManager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new KeyboardAdapter(pages, context);
        mAdapter.setCallback(callback);
        mRecyclerView.setAdapter(mAdapter);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void showPage(int position) {
        mRecyclerView.smoothScrollToPosition(position);
    }

    public KeyboardAdapter getAdapter() {
        return mAdapter;
    }
}
