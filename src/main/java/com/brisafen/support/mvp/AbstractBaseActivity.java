/*
 * Base screen that gets its presenter from createPresenter and attaches itself to it before the
 * parent onCreate runs. It tears the presenter down after the parent onDestroy. BaseView is met
 * with a toast for messages, a lazily built LoadingDialog for progress and the web-view screen for
 * links. The dialog is dismissed on destroy so it does not outlive the window.
 */
package com.brisafen.support.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.brisafen.base.AbstractActivity;
import com.brisafen.base.WebViewActivity;
import com.brisafen.support.utils.ToastUtil;
import com.brisafen.support.widget.dialog.LoadingDialog;

public abstract class AbstractBaseActivity<V extends BaseView, P extends AbstractBasePresenter<V>>
        extends AbstractActivity implements BaseView {

    protected P mPresenter;
    private LoadingDialog mLoadingDialog;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // An existing presenter is kept; a null from createPresenter leaves the screen without
        // one, and every later presenter call is skipped.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        if (mPresenter != null) {
            mPresenter.onCreate((V) this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        dismissLoadingView();
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    protected abstract P createPresenter();

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void showLoadingView() {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingView() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Dropping the reference makes the next showLoadingView build a new dialog.
            mLoadingDialog = null;
        }
    }

    @Override
    public void jumpTo(String url) {
        WebViewActivity.start(this, url, "");
    }
}
