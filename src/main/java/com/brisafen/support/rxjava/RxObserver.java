package com.brisafen.support.rxjava;

import com.brisafen.support.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of the repositories: a value goes to onSuccess, any failure to onError(String), and
 * both ends call onFinish.
 */
public abstract class RxObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e("RxObserver", String.valueOf(e));
        onError(RxHelper.getErrorMessage(e));
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    protected abstract void onSuccess(T t);

    public abstract void onError(String msg);

    public void onFinish() {
    }
}
