package com.xa.transcode;

import android.app.Application;
import android.os.Looper;

import cn.dalletia.read.sdk.ReadNovelConfig;
import cn.dalletia.read.sdk.ReadNovelSdk;
import cn.dalletia.read.sdk.config.ReadBookConfig;
import cn.dalletia.read.sdk.config.UiDynamicConfig;
import cn.dalletia.read.sdk.exception.ReadNovelSdkNotInitializedException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import stubserver.StubServer;
import transcode.sdk.internal.net.ApiFactory;
import transcode.observer.TranscodeResult;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stub server (the novel sites and the transcode API) as the JVM's proxy. */
public final class NovelSiteProxy {
    static void start() {
        StubServer.startForTests();
    }

    /**
     * Starts the stub server and waits for XATSCodeSDK's remote config. App.onCreate inits the SDK
     * once per JVM; when that ran without the proxy (or an earlier test dropped its replies), the
     * config is fetched again.
     */
    public static void ready() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        boolean proxied = System.getProperty("http.proxyHost") != null;
        start();
        XATSCodeSDK.init(app, app.getPackageName());
        XATSCodeSDK sdk = XATSCodeSDK.getInstanceSdk();
        TranscodeResult config = TranscodeResult.SharedHolder.INSTANCE;
        if (!(proxied && sdk.getmApplication() == app) && !loaded(config)) {
            config.keywords.clear();
            config.domains.clear();
            config.searchDomains.clear();
            config.urlJson = "";
            ApiFactory.instance = null; // its pooled connection may bypass the proxy
            ReflectionHelpers.callInstanceMethod(sdk, "doInit");
        }
        await(() -> loaded(config));
    }

    /** Inits the reader SDK as the app does, unless App already has. */
    public static void readNovelSdk() {
        try {
            ReadNovelSdk.INSTANCE.getInstance().config();
        } catch (ReadNovelSdkNotInitializedException e) {
            ReadNovelSdk.INSTANCE.init(new ReadNovelConfig("app", null, null, false, false, "http://api.reader.example/", new UiDynamicConfig(), false));
        }
        ReadBookConfig.INSTANCE.setPageAnim(4);
    }

    static boolean loaded(TranscodeResult config) {
        return config.keywords.size() == 13 && config.urlJson.length() > 0
                && config.domains.size() == 14 && config.searchDomains.size() == 2;
    }

    /** Runs the main looper until the condition holds (at most 30 s). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
