// Stand-in for the maker's app-updater library (com.dalletia.app.updater), which can't be had: the one member the app
// calls. The code names no update server, so there is nothing to ask: the check finds no update.
package com.dalletia.app.updater.utils;

public class AppUpdaterAction {
    public static void autoCheckUpdate() {
    }
}
