package com.brisafen.http.bean;

import java.nio.charset.Charset;

/**
 * A response body as bytes with its charset.
 */
public class Response {

    private final byte[] bytes;
    private final String charset;

    private Response(byte[] bytes, String charset) {
        this.bytes = bytes;
        this.charset = charset;
    }

    public static Response create(byte[] bytes, String charset) {
        return new Response(bytes, charset);
    }


    public String getString() {
        return bytes == null ? null : new String(bytes, charset == null ? Charset.forName("UTF-8") : Charset.forName(charset));
    }
}
