/*
 * Request whose POST body is a URL-encoded form built from the parameter map.
 */
package com.belrivel.simple.http.net;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class FormRequest extends Request {

    public FormRequest(String url) {
        super(url);
    }

    @Override
    RequestBody body() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : mParams.entrySet()) {
            // Each value is turned into text with String.valueOf, so a null value is sent as
            // "null".
            form.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return form.build();
    }
}
