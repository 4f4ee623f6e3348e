/*
 * Ties the presenter's attachment to the fragment's view rather than to the fragment. The
 * presenter is created once in onCreate, attached with a fresh disposable container in each
 * onCreateView, and torn down in each onDestroyView.
 */
package cn.dalletia.android.feedback.base.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dalletia.android.feedback.base.AbstractFragment;

public abstract class AbstractBaseFragment<V extends BaseView, P extends AbstractBasePresenter<V>>
        extends AbstractFragment
        implements BaseView {

    protected P mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An existing presenter is kept, so a view that is recreated later reuses the same
        // instance.
        if ( null == mPresenter) {
            mPresenter = createPresenter();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null != mPresenter) {
            // The presenter is attached before super.onCreateView builds the view.
            mPresenter.onCreate((V) this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mPresenter) {
            mPresenter.onDestroy();
        }
    }

    protected abstract P createPresenter();
}
