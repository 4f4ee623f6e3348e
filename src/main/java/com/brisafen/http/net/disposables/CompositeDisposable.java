/*
 * Thread-safe group of Disposables that disposes every member at once and then empties itself.
 */
package com.brisafen.http.net.disposables;

import java.util.ArrayList;
import java.util.List;

public class CompositeDisposable implements Disposable {
    private final List<Disposable> mDisposables = new ArrayList<>();

    public synchronized void add(Disposable disposable) {
        // Null handles are ignored, so dispose never meets a null entry.
        if (disposable != null) {
            mDisposables.add(disposable);
        }
    }

    @Override
    public synchronized void dispose() {
        for (Disposable disposable : mDisposables) {
            disposable.dispose();
        }
        mDisposables.clear();
    }
}
