/*
 * Wires TabMineFragment to its layout. The constructor looks up each required view in source,
 * assigns the five fields the fragment uses, and attaches a DebouncingOnClickListener that
 * forwards clicks to the matching fragment method. A reference to every clicked view is kept so
 * that unbind can detach the listeners later. unbind clears both the fragment's fields and the
 * listeners, and it may be called only once.
 */
package com.evnevan.main.mine.tab;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;

public class TabMineFragment_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind. A null value afterward marks the bindings as
     * released.
     */
    private TabMineFragment target;
    /**
     * Each clickable view is kept here only so that unbind can remove its listener.
     */
    private View mLoginView;
    private View mEditView;
    private View mAvatarView;
    private View mShareView;
    private View mAdvancedView;
    private View mTextReplaceView;
    private View mHistoryView;
    private View mLocalView;
    private View mTranscodeView;
    private View mFeedbackView;
    private View mQqFeedbackView;
    private View mAccountView;
    private View mOfficialView;
    private View mSettingsView;


    /**
     * target receives the views, and source is searched for every id, so neither argument can be
     * null.
     */
    public TabMineFragment_ViewBinding(TabMineFragment target, View source) {
        this.target = target;
        // findRequiredView fails, with the quoted description in its message, when the id is
        // missing from source, so layout ids and these bindings must change together.
        View view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onLogin'");
        target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
        mLoginView = view;
        // The debouncing listener suppresses clicks that arrive in quick succession, so a double
        // tap calls onLogin once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                // target here is the constructor parameter, not the field, so clearing the field
                // alone would not stop these calls. That is why unbind also removes the listeners.
                target.onLogin();
            }
        });

        // The edit icon and avatar forward to the same onLogin as the label, so all three behave
        // alike.
        view = Utils.findRequiredView(source, R.id.iv_edit, "field 'mIvEdit' and method 'onLogin'");
        // The edit icon is stored as a plain View, so no cast is needed.
        target.mIvEdit = view;
        mEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onLogin();
            }
        });


        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvUserAvatar' and method 'onLogin'");
        // castView checks that the found view is an ImageView and fails with the field description
        // otherwise.
        target.mIvUserAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvUserAvatar'", ImageView.class);
        mAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onLogin();
            }
        });


        view = Utils.findRequiredView(source, R.id.layout_share, "field 'mLayoutShare' and method 'onShare'");
        target.mLayoutShare = view;
        mShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onShare();
            }
        });


        // The feedback badge has no click handler, so it has no listener field, and unbind only
        // nulls the fragment field.
        target.mFeedStatus = Utils.findRequiredView(source, R.id.iv_feed_status, "field 'mFeedStatus'");

        // From here on the views are only click targets, and the fragment holds no field for them.
        view = Utils.findRequiredView(source, R.id.cl_advanced_features, "method 'toAdvancedFeatures'");
        mAdvancedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.toAdvancedFeatures();
            }
        });


        view = Utils.findRequiredView(source, R.id.cl_text_replace, "method 'onTextReplace'");
        mTextReplaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onTextReplace();
            }
        });


        view = Utils.findRequiredView(source, R.id.layout_history, "method 'onHistory'");
        mHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onHistory();
            }
        });


        view = Utils.findRequiredView(source, R.id.layout_local, "method 'onImportText'");
        mLocalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onImportText();
            }
        });


        view = Utils.findRequiredView(source, R.id.layout_transcode, "method 'onTranscode'");
        mTranscodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onTranscode();
            }
        });


        view = Utils.findRequiredView(source, R.id.layout_feedback, "method 'onFeedback'");
        mFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onFeedback();
            }
        });


        view = Utils.findRequiredView(source, R.id.layout_qq_feedback, "method 'onQqFeedback'");
        mQqFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onQqFeedback();
            }
        });


        view = Utils.findRequiredView(source, R.id.layout_account, "method 'onAccount'");
        mAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onAccount();
            }
        });


        view = Utils.findRequiredView(source, R.id.layout_official, "method 'onOfficial'");
        mOfficialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onOfficial();
            }
        });


        view = Utils.findRequiredView(source, R.id.layout_settings, "method 'onSettings'");
        mSettingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onSettings();
            }
        });

    }


    @Override
    public void unbind() {
        // Copying target first lets the null check catch a second unbind before anything is
        // cleared.
        TabMineFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind throw. The fragment fields are then nulled
        // so the fragment no longer references the bound views.
        this.target = null;
        target.mTvLogin = null;
        target.mIvEdit = null;
        target.mIvUserAvatar = null;
        target.mLayoutShare = null;
        target.mFeedStatus = null;
        // Each listener is removed before its reference is dropped, so views that outlive the
        // binding no longer call into the fragment.
        mLoginView.setOnClickListener(null);
        mLoginView = null;
        mEditView.setOnClickListener(null);
        mEditView = null;
        mAvatarView.setOnClickListener(null);
        mAvatarView = null;
        mShareView.setOnClickListener(null);
        mShareView = null;
        mAdvancedView.setOnClickListener(null);
        mAdvancedView = null;
        mTextReplaceView.setOnClickListener(null);
        mTextReplaceView = null;
        mHistoryView.setOnClickListener(null);
        mHistoryView = null;
        mLocalView.setOnClickListener(null);
        mLocalView = null;
        mTranscodeView.setOnClickListener(null);
        mTranscodeView = null;
        mFeedbackView.setOnClickListener(null);
        mFeedbackView = null;
        mQqFeedbackView.setOnClickListener(null);
        mQqFeedbackView = null;
        mAccountView.setOnClickListener(null);
        mAccountView = null;
        mOfficialView.setOnClickListener(null);
        mOfficialView = null;
        mSettingsView.setOnClickListener(null);
        mSettingsView = null;
    }
}
