/*
 * Binds the bookshelf fragment's views and click handlers to a source view, and later releases
 * them. The constructor looks up each required view by resource id, casts it, and stores it in a
 * field of the fragment. Clickable views also get a listener that calls a fragment method, and
 * they are kept in this class's fields. unbind() uses those fields to detach the listeners. After
 * unbind() the binding cannot be reused.
 */
package com.evnevan.main.bookshelf.tab;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;
import com.brisafen.support.widget.MySmartRefreshLayout;

public class TabBookShelfFragment_ViewBinding implements Unbinder {
    private TabBookShelfFragment target;
    /**
     * These eight fields keep each view that was given a click listener, so unbind() can detach it
     * even when the fragment has no field for it.
     */
    private View mTvDeleteView;
    private View mLlMessageView;
    private View mHintGoSettingView;
    private View mTvFinishView;
    private View mTvAllSelectView;
    private View mIvEditView;
    private View mLayoutSearchView;
    private View mLayoutEditBookNameView;

    /**
     * Every lookup here is "required": if a view id is missing from source, ButterKnife throws,
     * and the quoted description names the field or method in the error message.
     */
    public TabBookShelfFragment_ViewBinding(final TabBookShelfFragment target, View source) {
        this.target = target;

        target.mRvBookList = Utils.findRequiredViewAsType(source, R.id.mRvBookList, "field 'mRvBookList'", RecyclerView.class);
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", ViewGroup.class);
        // The delete view is both a fragment field and a click target, so it is looked up once,
        // cast for the field, and kept here for the listener.
        View view = Utils.findRequiredView(source, R.id.mTvDelete, "field 'mTvDelete' and method 'onDelete'");
        target.mTvDelete = Utils.castView(view, R.id.mTvDelete, "field 'mTvDelete'", TextView.class);
        mTvDeleteView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
        // target.onDelete() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDelete();
            }
        });
        target.mNetError = Utils.findRequiredView(source, R.id.net_error_layout, "field 'mNetError'");
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", MySmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_message, "field 'llMessage' and method 'goLetterDetails'");
        target.llMessage = Utils.castView(view, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
        mLlMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goLetterDetails();
            }
        });
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        // The id and the field name differ here, but only the ImageView cast matters for binding;
        // a view of another type fails the cast.
        target.ivBanner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'ivBanner'", ImageView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ic_sj_tz, "field 'ivIcon'", ImageView.class);
        target.mLayoutEditHeader = Utils.findRequiredView(source, R.id.layout_edit_header, "field 'mLayoutEditHeader'");
        target.mLayoutShelfHeader = Utils.findRequiredView(source, R.id.layout_shelf_header, "field 'mLayoutShelfHeader'");
        target.mIvEditName = Utils.findRequiredViewAsType(source, R.id.iv_edit_name, "field 'mIvEditName'", ImageView.class);
        target.mTvEditName = Utils.findRequiredViewAsType(source, R.id.tv_edit_book_name, "field 'mTvEditName'", TextView.class);
        // hint_go_setting has no fragment field; only its click is bound, so the view is held only
        // in mHintGoSettingView.
        view = Utils.findRequiredView(source, R.id.hint_go_setting, "method 'goSetting'");
        mHintGoSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goSetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvFinish, "method 'onFinishedEditing'");
        mTvFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFinishedEditing();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_all_select, "method 'onAllSelect'");
        mTvAllSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAllSelect();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_edit, "method 'onEdit'");
        mIvEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEdit();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_search, "method 'onSearch'");
        mLayoutSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearch();
            }
        });
        // The last listener forwards to onEditBookName(); every click target above follows the
        // same find, store, and listen pattern.
        view = Utils.findRequiredView(source, R.id.layout_edit_book_name, "method 'onEditBookName'");
        mLayoutEditBookNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditBookName();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the check so the fragment fields can still be
        // cleared after this.target is set to null.
        TabBookShelfFragment target = this.target;
        // A second unbind() fails here, before it reaches the view fields below, which are already
        // null by then.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fragment fields keeps the fragment from holding views after its layout is
        // gone.
        target.mRvBookList = null;
        target.mLlBottom = null;
        target.mTvDelete = null;
        target.mNetError = null;
        target.mSmartRefreshLayout = null;
        target.llMessage = null;
        target.tvMessage = null;
        target.ivBanner = null;
        target.ivIcon = null;
        target.mLayoutEditHeader = null;
        target.mLayoutShelfHeader = null;
        target.mIvEditName = null;
        target.mTvEditName = null;

        // Each listener is removed before its field is nulled, because the listener's inner class
        // holds the fragment.
        mTvDeleteView.setOnClickListener(null);
        mTvDeleteView = null;
        mLlMessageView.setOnClickListener(null);
        mLlMessageView = null;
        mHintGoSettingView.setOnClickListener(null);
        mHintGoSettingView = null;
        mTvFinishView.setOnClickListener(null);
        mTvFinishView = null;
        mTvAllSelectView.setOnClickListener(null);
        mTvAllSelectView = null;
        mIvEditView.setOnClickListener(null);
        mIvEditView = null;
        mLayoutSearchView.setOnClickListener(null);
        mLayoutSearchView = null;
        mLayoutEditBookNameView.setOnClickListener(null);
        mLayoutEditBookNameView = null;
    }
}
