package com.dalletia.app.updater.utils;

public class AppUpdaterAction {
    // The app's code names no update endpoint, so there is no backend to ask: the check finds no update.
    public static void autoCheckUpdate() {
    }
}
