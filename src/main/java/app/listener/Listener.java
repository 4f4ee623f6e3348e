/*
 * Callback interface with one method that takes no arguments and returns nothing.
 */
package app.listener;

/**
 * 回调的监听器
 */
public interface Listener {
    void onEvent();
}
