package com.ixnorel.tts;

import java.util.HashMap;
import java.util.Map;

/** Engine options by name (serverURL, tenantId, token, aue, sr, sp, vol, tim, connectTimeout ...). */
public class TTSParam {
    private final Map<String, String> mOpts = new HashMap<>();

    public void setOpts(String key, String value) {
        mOpts.put(key, value);
    }

    Map<String, String> copy() {
        return new HashMap<>(mOpts);
    }
}
