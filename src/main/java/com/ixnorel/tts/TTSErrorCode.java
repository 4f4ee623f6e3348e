/*
 * Error kinds the TTS engine passes to the listener's onError and onTry callbacks.
 */
package com.ixnorel.tts;

public enum TTSErrorCode {
    OK_NO, PARAM_ERROR, NET_ERROR, SERVER_ERROR, AUTH_ERROR, PLAY_ERROR
}
