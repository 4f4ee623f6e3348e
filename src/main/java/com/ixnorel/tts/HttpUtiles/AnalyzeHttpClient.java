/*
 * Sends a POST to a logging endpoint on a new background thread for each call, so post returns at
 * once and hands nothing back to its caller. The query string and request body are fixed literals,
 * and count appears only in the log line. A 200 response body is read in full and logged as UTF-8,
 * while other status codes and I/O failures are only logged. The target URL lives in a static
 * field shared by every call.
 */
package com.ixnorel.tts.HttpUtiles;

import com.ixnorel.tts.JDLogProxy;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AnalyzeHttpClient {
    private final static String TAG = "AnalyzeHttp";
    /**
     * This field is read inside run, not in post, so a setServerURL call made before a pending
     * thread builds its URL changes where that post goes.
     */
    private static String serverURL = "https://analytics.example/log/server";
    public static void setServerURL(String serverAddress) {
        serverURL = serverAddress;
    }
    public static void post(Long count) {
        JDLogProxy.e(TAG,"AnalyzeHttpClient count=" + count);
        new Thread(){
            public void run() {
                HttpURLConnection conn = null;
                try {
                    String urlString = serverURL + "?t=JDTTSOnEdge&v={'appid':'','version':'','eventID':123, 'eventParam':{'count':123} }";
                    URL url = new URL(urlString);
                    conn = (HttpURLConnection) url.openConnection();
                    if (conn == null) {
                        JDLogProxy.e(TAG,"create conn null on=" + urlString);
                        return;
                    }

                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setRequestProperty("accept", "application/json");
                    conn.setRequestProperty("Content-Type", "application/json"); // 设置请求体的类型
                    // 设置连接输出流为true,默认false (post 请求是以流的方式隐式的传递参数)
                    conn.setDoOutput(true);
                    // 设置连接输入流为true
                    conn.setDoInput(true);
                    conn.setUseCaches(false);// 设置请求不使用缓存
                    // Only the connect timeout is set here, to one second.
                    conn.setConnectTimeout(1000);// 设置连接主机超时（单位：毫秒）
                    // 设置这个请求的参数
                    String param = "123";
                    // 得到上传数据的输出流
                    OutputStream out = conn.getOutputStream();
                    out.write(param.getBytes());
                    // 流用完记着关
                    out.flush();
                    out.close();
                    // getResponseCode completes the exchange and returns the status, and only
                    // exactly 200 leads to reading the body.
                    if (conn.getResponseCode() == 200) {
                        int len = -1;
                        byte[] buf = new byte[1024];
                        BufferedInputStream bin = new BufferedInputStream(conn.getInputStream());
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        while ((len = bin.read(buf)) != -1) {
                            baos.write(buf, 0, len);
                            baos.flush();
                        }
                        baos.close();
                        JDLogProxy.e(TAG,"recv data="+baos.toString("utf-8"));
                    } else {
                        JDLogProxy.e(TAG,"recv error");
                    }
                } catch (MalformedURLException e) {
                    JDLogProxy.e(TAG,"recv error 1=" + e.toString());
                } catch (IOException e) {
                    JDLogProxy.e(TAG,"recv error 2=" + e.toString());
                } finally {
                    // conn stays null when URL construction fails, hence the check, and disconnect
                    // runs on success and failure alike.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }.start();
    }
}
