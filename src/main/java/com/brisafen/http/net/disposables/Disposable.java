package com.brisafen.http.net.disposables;

public interface Disposable {

    void dispose();

    boolean isDisposed();
}
