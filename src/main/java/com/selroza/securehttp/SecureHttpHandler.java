/*
 * Sends JSON requests to the security servers with HttpURLConnection and turns every reply or
 * failure into a JDJRResultMessage. Each public method passes to request, which queues send on
 * RealTimeThreadPool and hands its result to the callback on that thread. send adds optional
 * headers, writes the body when there is data, reads the whole reply, and maps a non-200 status or
 * any exception to NET_ERROR.
 */
package com.selroza.securehttp;

import android.content.Context;

import com.selroza.dns.RealTimeThreadPool;
import com.selroza.tools.JDJRLog;
import com.selroza.tools.StringTools;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Talks to the security servers. Requests carry the app id and a digest of the registered key;
 * replies are {"code": "00000", "data": "..."}. Callbacks run on a pool thread.
 */
public class SecureHttpHandler {
    private static final String TAG = "SecureHttpHandler";
    /**
     * Public so callers can tell local and HTTP failures apart from codes the server returns.
     */
    public static final String NET_ERROR = "30001";
    /**
     * Milliseconds, applied separately to connect and to read, so one request can wait about 20
     * seconds in total.
     */
    private static final int TIMEOUT = 10000;

    public interface secureHttpRetCallback {
        void getResultMessage(JDJRResultMessage resultMessage);
    }

    /**
     * The context is not used.
     */
    public SecureHttpHandler(Context context) {
    }

    public void secureSendDataToServerMore(String data, String url, String key, String appId, secureHttpRetCallback callback) {
        request("POST", url, data, key, appId, callback);
    }

    public void secureSendDataToServer(String data, String url, String key, secureHttpRetCallback callback) {
        request("POST", url, data, key, null, callback);
    }

    /**
     * No data, key or app id, so the request goes out without a body or the extra headers.
     */
    public void secureGetDataFromServer(String url, secureHttpRetCallback callback) {
        request("GET", url, null, null, null, callback);
    }

    private void request(final String method, final String url, final String data, final String key,
                         final String appId, final secureHttpRetCallback callback) {
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // send catches every Exception and returns a message, so the callback is called
                // once per request.
                callback.getResultMessage(send(method, url, data, key, appId));
            }
        });
    }

    private JDJRResultMessage send(String method, String url, String data, String key, String appId) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(method);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (appId != null) {
                conn.setRequestProperty("X-App-Id", appId);
            }
            if (key != null) {
                // Only the MD5 hex of the key is sent, never the key itself.
                conn.setRequestProperty("X-Key-Digest", StringTools.getMD5(key));
            }
            if (data != null) {
                // Needed before getOutputStream; GET calls pass null data and skip this block.
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(data.getBytes("UTF-8"));
                }
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // Status code and message are lost here; the result holds only text such as "http
                // 500".
                return new JDJRResultMessage(NET_ERROR, "http " + conn.getResponseCode());
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1; ) {
                    bos.write(buf, 0, n);
                }
            }
            // The reply must be a JSON object with a "code" string; getString throws when it is
            // missing, which the catch below turns into NET_ERROR.
            JSONObject reply = new JSONObject(bos.toString("UTF-8"));
            // "data" is optional; when it is absent the result string is null and getResult yields
            // an empty array.
            return new JDJRResultMessage(reply.getString("code"), reply.optString("data", null));
        } catch (Exception e) {
            JDJRLog.e(TAG, url + " " + e);
            // The exception text becomes the result, so a caller sees NET_ERROR both for transport
            // failures and for replies it could not parse.
            return new JDJRResultMessage(NET_ERROR, e.toString());
        } finally {
            if (conn != null) {
                // Runs on every path, including the early non-200 return.
                conn.disconnect();
            }
        }
    }
}
