package com.evnevan;

import stubserver.StubServer;

/** Robolectric runs this in place of App ("Test" + name): the server setting points at the stub server before App starts. */
public class TestApp extends App {

    @Override
    public void onCreate() {
        StubServer.startForTests();
        super.onCreate();
    }
}
