/*
 * Holds the attached view and a CompositeDisposable for the span between onCreate and onDestroy.
 */
package cn.dalletia.android.feedback.base.mvp;

import com.belrivel.simple.http.task.CompositeDisposable;

public abstract class AbstractBasePresenter<V> {

    protected V mView;
    protected CompositeDisposable mCompositeDisposable;

    private void attachView(V view) {
        this.mView = view;
    }

    private void detachView() {
        this.mView = null;
    }

    public void onCreate(V view) {
        attachView(view);
        mCompositeDisposable = new CompositeDisposable();
    }

    public void onDestroy() {
        // Calling onDestroy before onCreate throws a NullPointerException, because the container
        // is still null.
        mCompositeDisposable.dispose();
        detachView();
    }
}
