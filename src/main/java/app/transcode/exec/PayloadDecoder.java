package app.transcode.exec;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Remote config payloads (the search script) travel Base64-encoded.
 */
public class PayloadDecoder {
    public static byte[] decode(String payload) throws UnsupportedEncodingException {
        return Base64.decode(payload.getBytes("UTF-8"), Base64.DEFAULT);
    }
}
