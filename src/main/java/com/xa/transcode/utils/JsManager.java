/*
 * Wraps a WebView with JavaScript enabled that loads a bundled HTML page and runs scripts against
 * it. Calls made before the page has finished loading are parked as one-shot listeners in
 * mObservable. When the page finishes, onPageFinished sets isPageLoadFinish and fires those
 * listeners. callJs hands back a result through evaluateJavascript, while loadJs runs a script
 * through loadUrl without one.
 */
package com.xa.transcode.utils;

import app.listener.Listener;
import app.listener.ListenerList;

import android.content.Context;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

public class JsManager {


    /**
     * Set by onPageFinished and never cleared here, so after the first load every call runs at
     * once instead of being queued.
     */
    private boolean isPageLoadFinish;
    private ListenerList mObservable = new ListenerList();
    private WebView mWebView;

    public JsManager(Context context) {
        try {
            new WebView(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mWebView = new WebView(context);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                isPageLoadFinish = true;
                ListenerList observable = mObservable;
                if (observable.listeners != null) {
                    // Iterate over a copy, listeners may remove themselves while running
                    for (Listener listener : new ArrayList<>(observable.listeners)) {
                        if (listener != null) {
                            listener.onEvent();
                        }
                    }
                }
            }
        });
        mWebView.loadUrl("file:///android_asset/template.html");
    }

    private void onCallJs(final String script, final Object[] args, final ValueCallback<String> callback) {
        // Run the call once more when the page finishes loading again
        mObservable.addListener(new Listener() {
            @Override
            public void onEvent() {
                mWebView.evaluateJavascript(String.format("javascript:" + script, args), callback);
                List<Listener> listeners = mObservable.listeners;
                if (null != listeners) {
                    listeners.remove(this);
                }
            }
        });
        // The script serves as the format pattern, so callJs("add(%d,%d)", cb, 1, 2) evaluates
        // javascript:add(1,2); a literal % in a script must be written as %%.
        mWebView.evaluateJavascript(String.format("javascript:" + script, args), callback);
    }

    private void onLoadJs(final String script) {
        // A javascript: URL gives no result back to the caller.
        mWebView.loadUrl("javascript: " + script);
    }

    public void callJs(final String script, final ValueCallback<String> callback, final Object... args) {
        if (!isPageLoadFinish) {
            mObservable.addListener(new Listener() {
                @Override
                public void onEvent() {
                    List<Listener> listeners = mObservable.listeners;
                    if (null != listeners) {
                        listeners.remove(this);
                    }
                    // The listener removes itself first; the one onCallJs adds now is not fired in
                    // this same pass, because onPageFinished iterates over a copy of the list.
                    onCallJs(script, args, callback);
                }
            });
            return;
        }
        onCallJs(script, args, callback);
    }

    public void loadJs(final String script) {
        if (!isPageLoadFinish) {
            mObservable.addListener(new Listener() {
                @Override
                public void onEvent() {
                    List<Listener> listeners = mObservable.listeners;
                    if (null != listeners) {
                        listeners.remove(this);
                    }
                    onLoadJs(script);
                }
            });
            return;
        }
        onLoadJs(script);
    }
}
