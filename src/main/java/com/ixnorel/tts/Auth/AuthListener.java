/*
 * Callback interface that receives a TTSMode together with an isSuccess flag through onState.
 */
package com.ixnorel.tts.Auth;

import com.ixnorel.tts.TTSMode;

public interface  AuthListener {
    public void onState(TTSMode mode,boolean isSuccess);
}
