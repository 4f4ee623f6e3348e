/*
 * Holds one shared Gson instance behind an eagerly created singleton, so every caller reuses the
 * same serializer.
 */
package com.belrivel.mcabtest.support.utils;

import com.google.gson.Gson;

public class GsonManager {
    private static final GsonManager INSTANCE = new GsonManager();
    private final Gson mGson = new Gson();

    public static GsonManager instance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return mGson;
    }
}
