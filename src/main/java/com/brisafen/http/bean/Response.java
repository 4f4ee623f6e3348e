/*
 * Immutable holder of raw body bytes plus the charset name used to decode them; getString decodes
 * anew on each call, and an unknown charset name throws.
 */
package com.brisafen.http.bean;

import java.nio.charset.Charset;

public class Response {
    private final byte[] mBytes;
    private final String mCharset;

    private Response(byte[] bytes, String charset) {
        mBytes = bytes;
        mCharset = charset;
    }

    public static Response create(byte[] bytes, String charset) {
        return new Response(bytes, charset);
    }

    public String getString() {
        return new String(mBytes, Charset.forName(mCharset));
    }
}
