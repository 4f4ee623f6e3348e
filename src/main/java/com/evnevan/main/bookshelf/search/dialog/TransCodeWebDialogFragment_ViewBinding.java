/*
 * Binds the dialog fragment's view fields by looking each one up by id in the given source view,
 * and wires the OK button to the fragment's onClick through a debouncing listener. unbind reverses
 * this by clearing each of the ten bound fields and the button's listener. It can run only once
 * per binding, because a second call finds the target already cleared and throws.
 */
package com.evnevan.main.bookshelf.search.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;

public class TransCodeWebDialogFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null means the bindings have been cleared.
     */
    private TransCodeWebDialogFragment target;

    /**
     * Keeps the OK button so unbind can detach its click listener.
     */
    private View view7f0907ce;

    public TransCodeWebDialogFragment_ViewBinding(final TransCodeWebDialogFragment target, View source) {
        this.target = target;

        // The quoted description names the field in the error raised when a required lookup fails.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
        target.mLlBottomLoading = Utils.findRequiredViewAsType(source, R.id.ll_bottom_loading, "field 'mLlBottomLoading'", LinearLayout.class);
        target.mLlLoadingView = Utils.findRequiredViewAsType(source, R.id.ll_loading_view, "field 'mLlLoadingView'", LinearLayout.class);
        target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", LinearLayout.class);
        target.vTopRect = Utils.findRequiredView(source, R.id.v_top_rect, "field 'vTopRect'");
        target.mLlContentNullView = Utils.findRequiredViewAsType(source, R.id.ll_content_null, "field 'mLlContentNullView'", LinearLayoutCompat.class);
        target.mSpace = Utils.findRequiredView(source, R.id.space, "field 'mSpace'");
        target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ViewGroup.class);
        target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", ViewGroup.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
        view7f0907ce = view;
        // The debouncing listener keeps rapid repeated taps from calling onClick several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        TransCodeWebDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mRvList = null;
        target.mLlBottomLoading = null;
        target.mLlLoadingView = null;
        target.mFlContent = null;
        target.vTopRect = null;
        target.mLlContentNullView = null;
        target.mSpace = null;
        target.mClRoot = null;
        target.mLlRoot = null;

        // Removing the listener stops the button from holding the anonymous listener and, through
        // it, the fragment.
        view7f0907ce.setOnClickListener(null);
        view7f0907ce = null;
    }
}
