/*
 * Activity showing a title bar and a WebView that loads a URL passed in the intent. start packs
 * the URL and title as extras; initView sets the title and enables JavaScript, and initData loads
 * the URL. Back navigates through the web history first.
 */
package com.brisafen.base;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brisafen.support.widget.TitleBar;

public class WebViewActivity extends AbstractActivity {

    private static final String KEY_URL = "url";
    private static final String KEY_TITLE = "title";
    private WebView mWebView;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        // Starting an activity from a non-activity context needs a new-task flag, otherwise
        // startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.base_activity_web_view;
    }

    @Override
    protected void initView() {
        TitleBar titleBar = findViewById(R.id.base_web_title_bar);
        titleBar.setTitle(getIntent().getStringExtra(KEY_TITLE));
        mWebView = findViewById(R.id.base_web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        mWebView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
