package com.ixnorel.tts.TTSPlayer;

import com.ixnorel.tts.TTSErrorCode;

/**
 * TTS播放监听器
 */
public interface TTSPlayerListener {

    /**
     * 开始播放
     */
    void onPlayingStart(String utteranceId);

    /**
     * 继续播放
     */
    void onPlayingResumed(String utteranceId);

    /**
     * 暂停播放
     */
    void onPlayingPaused(String utteranceId);

    /**
     * 播放停止
     */
    void onPlayingStop(String utteranceId);

    /**
     * 播放结束
     */
    void onPlayingEnd(String utteranceId);

    /**
     * 播放进度
     */
    void onPlayProgress(String utteranceId,double progress);

    /**
     * 播放出错
     */
    void onError(String utteranceId,TTSErrorCode error);
}
