/*
 * Two constants, MAN and WOMAN, each holding a fixed lowercase string key.
 */
package com.evnevan.bookstore.data.bean;

public enum Channel {
    MAN("man"), WOMAN("woman");

    private final String key;

    Channel(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
