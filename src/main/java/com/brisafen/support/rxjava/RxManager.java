package com.brisafen.support.rxjava;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RxManager {

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private boolean isDispose;

    /**
     * After dispose, new disposables are disposed at once instead of being added. This check also keeps add
     * from touching the nulled container.
     */
    public void add(Disposable disposable) {
        if (isDispose) {
            disposable.dispose();
            return;
        }
        mCompositeDisposable.add(disposable);
    }

    public void dispose() {
        if (isDispose) {
            return;
        }
        // Set the flag first so add is refused from here on.
        isDispose = true;
        mCompositeDisposable.dispose();
        mCompositeDisposable = null;
    }

}
