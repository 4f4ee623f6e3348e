package com.brisafen.http.net.disposables;

import java.util.ArrayList;
import java.util.List;

public class CompositeDisposable implements Disposable {

    private final List<Disposable> mDisposables = new ArrayList<>();
    private volatile boolean disposed;

    /**
     * A disposable added after dispose is disposed at once.
     */
    public synchronized void add(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        if (disposed) {
            disposable.dispose();
            return;
        }
        mDisposables.add(disposable);
    }

    @Override
    public synchronized void dispose() {
        disposed = true;
        for (Disposable d : mDisposables) {
            d.dispose();
        }
        mDisposables.clear();
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
