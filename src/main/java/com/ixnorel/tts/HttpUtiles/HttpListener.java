/*
 * Callbacks for one HTTP transfer, each keyed by URL: retry, start, each received data chunk with
 * its progress, error, and end.
 */
package com.ixnorel.tts.HttpUtiles;

import com.ixnorel.tts.TTSErrorCode;

public interface HttpListener {
    void onTry(String url, TTSErrorCode errorCode);
    void onStart(String url);
    void onRecvData(String url, byte[] buff, int offset, int len, int fileLen, double percent, String errTag, TTSErrorCode errorCode);
    void onError(String url, TTSErrorCode errorCode);
    void onEnd(String url);
}
