/*
 * Sends a JSON body by POST with a 3 s connect timeout and a 5 s read timeout. It returns true
 * only when the reply is HTTP 200 and its JSON has status 0. Every other outcome returns false,
 * including a null body, a network error and a parse error, and the connection is disconnected on
 * every path. The call blocks, so keep it off the main thread.
 */
package com.jd.ai.stat;

import com.jd.ai.tool.LogUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Posts a usage report; the server answers {"status": 0} when it took it. */
public class StatHttp {
    private static final String TAG = "StatHttp";
    private static final String STAT_URL = "https://neuhub.jd.com/sdk/stat";

    public static boolean uploadStat(String body) {
        if (body == null) {
            return false;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(STAT_URL).openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(5000);
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            if (conn.getResponseCode() != 200) {
                return false;
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[1024];
                // Reads the whole reply into memory in 1 KB chunks until the end of the stream.
                for (int n; (n = in.read(buf)) != -1; ) bos.write(buf, 0, n);
            }
            // A reply with no status field defaults to -1 and counts as failure; text that is not
            // JSON throws and ends in the catch.
            return new JSONObject(bos.toString("UTF-8")).optInt("status", -1) == 0;
        } catch (Exception e) {
            LogUtil.e(TAG, "uploadStat " + e);
            return false;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
