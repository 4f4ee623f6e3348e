package com.ixnorel.tts.NetUtiles;

/**
 * Notified on connectivity changes; the int returned goes back to whoever made the call.
 */
public interface NetWorkListener {
    /**
     * 自监听网络变化事件
     * @param isConnected
     * @param isWifi
     */
    int onNetWorkChange(boolean isConnected, boolean isWifi);
}
