/*
 * Fragment counterpart of the base screen. The presenter is created once in onCreate, attached to
 * this view in every onCreateView and torn down in every onDestroyView. Because the presenter's
 * onCreate builds a new RxManager, each view lifecycle tracks its own requests. Loading goes to
 * the parent's showLoading and dismissLoading, and links open only while the activity field is
 * set.
 */
package com.brisafen.support.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brisafen.base.AbstractFragment;
import com.brisafen.base.WebViewActivity;
import com.brisafen.support.utils.ToastUtil;

public abstract class AbstractBaseFragment<V extends BaseView, P extends AbstractBasePresenter<V>>
        extends AbstractFragment implements BaseView {

    protected P mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A presenter kept across view recreation is reused rather than built again.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mPresenter != null) {
            mPresenter.onCreate((V) this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
        showLoading();
    }

    @Override
    public void dismissLoadingView() {
        dismissLoading();
    }

    @Override
    public void jumpTo(String url) {
        if (activity != null) {
            WebViewActivity.start(activity, url, "");
        }
    }
}
