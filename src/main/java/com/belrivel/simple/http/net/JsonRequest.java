/*
 * Request whose POST body is the given JSON text sent as UTF-8; a null body is sent as an empty
 * one.
 */
package com.belrivel.simple.http.net;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class JsonRequest extends Request {
    private final String mBody;

    public JsonRequest(String url, String body) {
        super(url);
        mBody = body;
    }

    @Override
    RequestBody body() {
        return RequestBody.create(MediaType.get("application/json; charset=utf-8"), mBody == null ? "" : mBody);
    }
}
