/*
 * Shows one search engine's results page for the keyword in a WebView and turns later link taps
 * into transcoded reading. newInstance passes the URL format, engine name and search type in as
 * fragment arguments. A search loads the formatted URL and resets isFirstUrlLoad. Once that page
 * finishes, shouldOverrideUrlLoading stops the WebView from following links and passes each one to
 * transCode, which preloads it through ReadNovelSdk and opens the reader on success or
 * WebViewActivity on error. Visibility posts a WebSearchVisibleEvent carrying shouldUpdateData,
 * which a RestWebSearchEvent for the matching search type can set again.
 */
package com.evnevan.main.bookshelf.search.searchresult_v2.web_search;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.dalletia.read.sdk.ReadNovelSdk;
import cn.dalletia.read.sdk.widget.ReadNovelPreLoadCallBack;

import com.evnevan.R;
import com.evnevan.main.bookshelf.data.bean.SearchTypeEntity;
import com.evnevan.main.bookshelf.search.searchresult_v2.BaseSearchResultFragment;
import com.evnevan.support.event.RestWebSearchEvent;
import com.evnevan.support.event.WebSearchVisibleEvent;
import com.evnevan.support.widget.dialog.TransCodeLoadingDialog;
import com.evnevan.support.widget.dialog.transcode.TransCodeLoading;
import com.brisafen.base.WebViewActivity;
import com.brisafen.support.track.TrackHelper;
import com.brisafen.support.utils.LogUtils;
import com.brisafen.support.utils.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 网页结果Fragment
 */
public class WebSearchFragment extends BaseSearchResultFragment {
    /**
     * Argument keys written by newInstance and read back in initView.
     */
    public static final String EXTRA_SEARCH_URL = "extra_search_url";
    private static final String EXTRA_SEARCH_ENG_NAME = "extra_search_eng_name";
    private static final String EXTRA_SEARCH_TYPE = "extra_search_type";
    @BindView(R.id.wv)
    WebView mWebView;
    private String mUrlFormat;
    private String searchTypeEnName;
    private String mLoadUrl;
    /* 首次加载的页面由WebView自行加载，之后的跳转走转码 */
    private boolean isFirstUrlLoad = true;
    private int searchType;
    /**
     * Set true by each new search and cleared once a visible event has reported it, so only the
     * first visibility after a search carries true.
     */
    private boolean shouldUpdateData = true;
    private TransCodeLoadingDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Builds a throwaway WebView before the fragment's own creation. Any failure is
            // printed and ignored, so creation carries on.
            new WebView(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        dialog = new TransCodeLoadingDialog(getContext());
        Bundle bundle = getArguments();
        // Without arguments, mUrlFormat and searchTypeEnName stay null and searchType stays 0.
        if (bundle != null) {
            searchTypeEnName = bundle.getString(EXTRA_SEARCH_ENG_NAME);
            mUrlFormat = bundle.getString(EXTRA_SEARCH_URL);
            searchType = bundle.getInt(EXTRA_SEARCH_TYPE);
        }
        mLoadingDialog = new TransCodeLoading(getActivity());

        initWebView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the current keyword directly, skipping the base class flag and its whitespace
        // removal.
        getSearchContent(keyword);
    }

    @Override
    protected int getContentView() {
        return R.layout.frg_web_search;
    }

    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);
        // JavaScript and DOM storage are on and zoom controls are off. From API 21, mixed content
        // uses compatibility mode.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {

            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            // Returning true keeps the WebView from loading the URL. Before the first page
            // finishes, redirects load normally. After that, each tapped link goes to transCode
            // and the WebView stays on the results page. mLoadUrl records the URL in both cases.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 如果不是第一次加载，则进行转码
                if (!isFirstUrlLoad) {
                    // 进行预加载
                    transCode(url);
                }
                mLoadUrl = url;
                return !isFirstUrlLoad;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // 页面加载完毕
                isFirstUrlLoad = false;
            }
        });
    }

    /**
     * Shows the loading dialog, then asks ReadNovelSdk to preload the URL as a book.
     */
    private void transCode(String url) {
        if (dialog != null) {
            dialog.show();
        }
        ReadNovelSdk.INSTANCE.proLoadTransCodeBook(url, new ReadNovelPreLoadCallBack() {
            @Override
            public void success() {
                if (isDetached()) {
                    return;
                }

                // The book opens only while the dialog is still showing and an activity is
                // attached, so a dismissed dialog keeps the reader from opening.
                if (dialog != null && dialog.isShowing() && getActivity() != null) {
                    ReadNovelSdk.INSTANCE.openTransCodeBook(getActivity(), url);
                }

                TrackHelper.track(getContext(), "event_transcode_success");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void error() {
                // On failure a toast is shown, and mLoadUrl, the last URL seen by
                // shouldOverrideUrlLoading, opens in WebViewActivity instead.
                ToastUtil.show("进入阅读模式失败");
                if (getActivity() != null) {
                    openWebBrowser(getActivity(), mLoadUrl);
                }
                // The failure event carries the current keyword and the tapped URL.
                TrackHelper.track(getContext(), "event_transcode_failed", new HashMap<String, Object>(2) {
                    {
                        put("keyword", keyword);
                        put("url", url);
                    }
                });
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    protected boolean isLoadingCanceled() {
        return false;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void getSearchContent(String searchKw) {
        // Both flags are reset so the new results page loads inside the WebView and the next
        // visibility reports an update.
        shouldUpdateData = true;
        isFirstUrlLoad = true;
        if (mWebView != null) {
            // The URL-encoded keyword fills mUrlFormat: a format ending in q=%s with the keyword
            // "a b" gives q=a%20b. The load is skipped while no view is bound.
            mWebView.loadUrl(String.format(mUrlFormat, Uri.encode(searchKw)));
        }


        String eventName;
        // Only search types 12, 13 and 14 are counted. Any other type returns here without
        // tracking.
        switch (searchType) {
            case 14:
                eventName = "event_baidu_search_count";
                break;
            case 13:
                eventName = "event_360_search_count";
                break;
            case 12:
                eventName = "event_shenma_search_count";
                break;
            default:
                return;
        }

        if (getActivity() != null) {
            TrackHelper.track(getActivity(), eventName);
        }
    }

    /**
     * The settings go into the arguments bundle so they survive fragment recreation.
     */
    public static WebSearchFragment newInstance(SearchTypeEntity entity) {
        WebSearchFragment webSearchFragment = new WebSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SEARCH_URL, entity.getUrl());
        bundle.putString(EXTRA_SEARCH_ENG_NAME, entity.getSearchEnName());
        bundle.putInt(EXTRA_SEARCH_TYPE, entity.getSearchType());
        webSearchFragment.setArguments(bundle);
        return webSearchFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // super runs the base class load first, so a pending keyword sets shouldUpdateData to true
        // before the event is posted.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // 对当前页面可见时，发送可见事件
            EventBus.getDefault()
                    .post(new WebSearchVisibleEvent(mUrlFormat,
                            searchTypeEnName, searchType, keyword, shouldUpdateData));
            // Cleared so that returning to this tab without a new search posts false.
            shouldUpdateData = false;
        }
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed before super, and the unregister pairs with the register call
        // in initView.
        mWebView.destroy();
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRestWebSearchEvent(RestWebSearchEvent event) {
        // Only events for this fragment's search type change the flag, so the other engine tabs
        // are left as they are.
        if (searchType == event.getSearchType()) {
            shouldUpdateData = event.isShouldUpdateData();
            LogUtils.d("RestWebSearchEvent", "searchType = " + event.getSearchType());
        }
    }

    private void openWebBrowser(Context context, String url) {
        // Empty or null URLs open nothing. The page title passed is a single space.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WebViewActivity.start(context, url, " ");
    }
}
