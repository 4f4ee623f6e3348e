/*
 * Sends a JSON body by HTTP POST to the URL given earlier through setURL and returns the response
 * text. The response is kept in the recvData field, which each call overwrites, so one instance
 * shares that state across calls. URL and I/O errors are logged through JDLogProxy rather than
 * thrown.
 */
package com.ixnorel.tts.Auth;

import com.ixnorel.tts.JDLogProxy;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpUtiles {
    private static final String TAG = "AuthHttpUtiles";

    private  String recvData;
    private  String srvURL;

    /**
     * Always returns 0. The URL is not checked here, so a bad value only shows up in post as a
     * logged MalformedURLException.
     */
    public int setURL(String srvURL) {
        this.srvURL = srvURL;
        return 0;
    }

    /**
     * Returns the UTF-8 body on HTTP 200 and an empty string for any other status. On a caught
     * exception it returns whatever recvData held at that point: empty if the failure came after
     * the reset, otherwise the previous call's result or null.
     */
    public  String post(String data){
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        ByteArrayOutputStream out = null;
        BufferedInputStream bis = null;
        try {
            URL httpURL = new URL(srvURL);
            connection = (HttpURLConnection) httpURL.openConnection();
            // Returns null here, which differs from the empty string returned for a non-200
            // status.
            if (connection == null) {
                JDLogProxy.e(TAG,"create conn null on="+srvURL);
                return null;
            }
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("accept", "application/json");
            // Output has to be enabled before getOutputStream, and writing the body before
            // getResponseCode is what sends the request.
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            outputStream = connection.getOutputStream();
            outputStream.write(data.getBytes());
            outputStream.flush();
            outputStream.close();

            // Reset before the status check so a non-200 reply yields empty text instead of the
            // previous call's data.
            recvData = "";
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK){
                // 获取响应的输入流对象
                byte[] buffer = new byte[1024];
                int r;
                bis = new BufferedInputStream(connection.getInputStream());
                out = new ByteArrayOutputStream();
                // Each read returns at most 1024 bytes, and the loop stops when read returns -1 at
                // end of stream.
                while ((r = bis.read(buffer)) != -1) {
                    out.write(buffer,0,r);
                    out.flush();
                }
                out.close();
                recvData = out.toString("utf-8");
            } else {
                JDLogProxy.e(TAG,"recv error");
            }
        } catch (final MalformedURLException e) {    // url相关异常
            JDLogProxy.e(TAG,"recv error 1="+e.toString());
        }catch(IOException e2){ // 流无法读取
            JDLogProxy.e(TAG,"recv error 2="+e2.toString());
        }finally {
            // The connection is still null only when URL parsing or openConnection failed, so
            // disconnect is skipped in those cases.
            if(connection != null) {
                connection.disconnect();
            }
        }
        return recvData;
    }
}
