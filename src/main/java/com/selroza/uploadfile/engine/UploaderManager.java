/*
 * Uploads one local file as the raw POST body and reports a RetState to the observer from a
 * RealTimeThreadPool thread. upload checks the file, streams it with the name in a header, then
 * reads the JSON reply; missing files, HTTP errors and exceptions each map to their own state
 * instead of throwing.
 */
package com.selroza.uploadfile.engine;

import android.content.Context;

import com.selroza.dns.RealTimeThreadPool;
import com.selroza.tools.JDJRLog;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Uploads a local file as the request body; the server answers {"respcode": "0", "respmsg": file name}. */
public class UploaderManager {
    private static final String TAG = "UploaderManager";

    /**
     * The context is not used.
     */
    public UploaderManager(Context context) {
    }

    public void uploadFile(final String localPath, final String url, final UploaderObserver observer) {
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                observer.done(upload(localPath, url));
            }
        });
    }

    private UploaderObserver.RetState upload(String localPath, String url) {
        File file = new File(localPath);
        if (!file.isFile()) {
            // Returned before any network work, with the local path as the message.
            return new UploaderObserver.RetState(UploaderObserver.State.FILE_NOT_FOUND, null, localPath);
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.setRequestProperty("X-File-Name", file.getName());
            // Sets Content-Length to the file size, and the stream must carry exactly that many
            // bytes; a file that changes size while uploading fails the write, which ends in
            // REQUEST_FAILED.
            conn.setFixedLengthStreamingMode(file.length());
            // Reused below for reading the reply.
            byte[] buf = new byte[4096];
            try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // The HTTP status code goes in respCode with a null message.
                return new UploaderObserver.RetState(UploaderObserver.State.REQUEST_FAILED, String.valueOf(conn.getResponseCode()), null);
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                for (int n; (n = in.read(buf)) != -1; ) {
                    bos.write(buf, 0, n);
                }
            }
            JSONObject reply = new JSONObject(bos.toString("UTF-8"));
            // OK means only that HTTP returned 200; the respcode in the body still has to be
            // checked, and optString gives "" for a missing field.
            return new UploaderObserver.RetState(UploaderObserver.State.OK, reply.optString("respcode"), reply.optString("respmsg"));
        } catch (Exception e) {
            JDJRLog.e(TAG, url + " " + e);
            // respCode is null here, which separates exceptions from the non-200 case above.
            return new UploaderObserver.RetState(UploaderObserver.State.REQUEST_FAILED, null, e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
