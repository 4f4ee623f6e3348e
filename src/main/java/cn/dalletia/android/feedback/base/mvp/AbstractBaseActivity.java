/*
 * Binds a presenter to the activity. The presenter is created and attached before super.onCreate,
 * so the init, initView and initData hooks can already use mPresenter, and it is destroyed after
 * the base teardown.
 */
package cn.dalletia.android.feedback.base.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.dalletia.android.feedback.base.AbstractActivity;

public abstract class AbstractBaseActivity<V extends BaseView, P extends AbstractBasePresenter<V>> extends AbstractActivity implements BaseView {

    protected P mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        if (null != mPresenter) {
            // This is an unchecked cast, so the subclass must itself implement V.
            mPresenter.onCreate((V) this);
        }

        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mPresenter) {
            mPresenter.onDestroy();
        }
    }

    protected abstract P createPresenter();
}
