package com.ixnorel.tts;

/** ONLINE: synthesis on the TTS server; OFFLINE: the on-device voice, which needs the licence (auth). */
public enum TTSMode {
    ONLINE, OFFLINE
}
