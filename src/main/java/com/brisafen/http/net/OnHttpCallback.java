package com.brisafen.http.net;

import com.brisafen.http.bean.Response;
import com.brisafen.http.net.disposables.Disposable;

public interface OnHttpCallback {

    void onStart(Disposable disposable);

    void onSuccess(Response response);

    void onFailed(int oriStatusCode, String errMsg);
}
