/*
 * Presenter base holding its view, an RxManager for request subscriptions and a destroyed flag.
 * onCreate sets up all three, and onDestroy marks the presenter destroyed and disposes the tracked
 * subscriptions. The nested observer reaches into the presenter it was given, both to register its
 * Disposable and to check the flag before touching the view.
 */
package com.brisafen.support.mvp;

import com.brisafen.support.rxjava.RxManager;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

public abstract class AbstractBasePresenter<V> {

    protected V mView;
    protected RxManager mRxManager;
    protected boolean isDestroy;

    public void onCreate(V view) {
        mView = view;
        mRxManager = new RxManager();
        isDestroy = false;
    }

    public void onDestroy() {
        isDestroy = true;
        if (mRxManager != null) {
            mRxManager.dispose();
        }
    }

    /**
     * Tracks the request in the presenter's RxManager and, on failure, shows the message and
     * hides the loading view unless the presenter is destroyed.
     */
    public abstract static class RxSuccessObserver<T, V extends BaseView> extends RxObserver<T> {

        private final V mView;
        private final AbstractBasePresenter<?> mPresenter;

        public RxSuccessObserver(V view, AbstractBasePresenter<?> presenter) {
            mView = view;
            mPresenter = presenter;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Before the presenter's onCreate the manager is null, and the subscription then goes
            // untracked.
            if (mPresenter.mRxManager != null) {
                mPresenter.mRxManager.add(d);
            }
        }

        @Override
        public void onError(String msg) {
            if (mPresenter.isDestroy || mView == null) {
                return;
            }
            mView.dismissLoadingView();
            mView.showMessage(msg);
        }
    }
}
