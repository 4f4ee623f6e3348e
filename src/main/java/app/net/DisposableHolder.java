/*
 * Pairs an RxJava CompositeDisposable with a mutable active flag; both fields are public.
 */
package app.net;

import io.reactivex.disposables.CompositeDisposable;

public class DisposableHolder {

    public CompositeDisposable disposables = new CompositeDisposable();

    public boolean active = false;

}
