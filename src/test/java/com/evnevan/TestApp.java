package com.evnevan;

import stubserver.StubServer;

/** Robolectric runs this in place of App ("Test" + name): the server setting points at the stub server before App starts,
 * unless a test class has pointed it at its own server. */
public class TestApp extends App {

    @Override
    public void onCreate() {
        if (System.getProperty("http.proxyHost") == null) StubServer.startForTests();
        super.onCreate();
    }
}
