/*
 * Reports analytics events to the Umeng MobclickAgent SDK, with or without a parameter map. The
 * event ids are the string constants declared here and are passed through unchanged.
 * NEW_EVENT_MAPS marks a subset of them; a hit on one of those also writes a debug log line with
 * its description. Each track overload either fills in a null Context from BaseApplication or
 * delegates to the one that does. Every overload swallows exceptions, so a failed report never
 * reaches the caller.
 */
package com.brisafen.support.track;

import android.content.Context;

import com.brisafen.base.BaseApplication;
import com.brisafen.support.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrackHelper {

    /**
     * Log tag for the debug lines written by the Context-taking track overloads.
     */
    public static final String TAG = "TrackHelper";

    /**
     * Each constant's value is the exact event id sent to MobclickAgent, so changing a value
     * records later hits under a different id than earlier ones.
     */
    public static final String SHARE_SUCCESS = "Share_success";//分享

    public static final String EVENT_SEARCH_CLICK = "event_search_click";

    public static final String EVENT_APP_SEARCH_COUNT = "event_app_search_count";

    public static final String EVENT_MY_ADVANCED_FEATURES = "My_advanced_features";//我的高级功能

    public static final String EVENT_MY_ADVANCED_FEATURES_SHARE = "My_advanced_features_share";

    public static final String EVENT_MY_ADVANCED_FEATURES_VIDEO = "My_advanced_features_video";

    public static final String EVENT_SHARE_INVITATION_CODE = "Share_invitation_code";//邀请码分享

    public static final String EVENT_SHARE_PICTURE = "Share_picture";//图片分享

    public static final String EVENT_SHARE_LINK = "Share_link";//链接分享

    public static final String EVENT_SHARE_POPUPS = "Share_popups";//分享弹窗

    public static final String EVENT_SEARCH_BACK_CLICK = "event_search_back_click";//搜索框返回按钮点击次数

    /**
     * Banner ad events; all five are keys in NEW_EVENT_MAPS, so each hit is also logged.
     */
    public static final String EVENT_READ_BOOK_BANNER_AD_REQUEST = "Ad_banner_request";
    public static final String EVENT_READ_BOOK_BANNER_AD_REQUEST_SUCCESS = "Ad_banner_request_success";
    public static final String EVENT_READ_BOOK_BANNER_AD_SHOW = "Ad_banner_show";
    public static final String EVENT_READ_BOOK_BANNER_AD_CLICK = "Ad_banner_click";
    public static final String EVENT_READ_BOOK_BANNER_AD_CLOSE = "Ad_banner_close";


    public static final String EVENT_SEARCH_HOT_KEYWORD_CLICK = "event_search_hot_keyword_click";//搜索热词点击次数

    /**
     * Shares a description with the constant above but is a distinct id; neither is in
     * NEW_EVENT_MAPS, so both are sent with no debug log.
     */
    public static final String EVENT_SEARCH_HOT_KEYWORD_CLICK_V2 = "event_search_hot_keyword_click_v2";//搜索热词点击次数

    public static final String EVENT_BAIDU_SEARCH_COUNT = "event_baidu_search_count";

    public static final String EVENT_360_SEARCH_COUNT = "event_360_search_count";

    public static final String EVENT_SHENMA_SEARCH_COUNT = "event_shenma_search_count";

    public static final String EVENT_OPEN_BOOK_STORE = "event_open_book_store";//打开书城

    //书城1级目录点击-【排行】
    public static final String EVENT_BOOK_STORE_LEADERBOARD_CLICK = "event_book_store_leaderboard_click";

    //    书城-【搜索】点击
    public static final String EVENT_BOOK_STORE_SEARCH_CLICK = "event_book_store_search_click";

    //    书城-【分类】点击
    public static final String EVENT_BOOK_STORE_CLASSIFY_CLICK = "event_book_store_classify_click";


    //    书架上的书被点击
    public static final String EVENT_BOOK_SHELF_BOOK_CLICK = "event_book_shelf_book_click";

    //    书架删除书籍点击
    public static final String EVENT_BOOK_SHELF_DELETE_BOOK_CLICK = "event_book_shelf_delete_book_click";

    //    书城书籍点击
    public static final String EVENT_BOOK_STORE_BOOK_CLICK = "event_book_store_book_click";

    //    书城1级目录点击-【完结】
    public static final String EVENT_BOOK_STORE_FINISH_CLICK = "event_book_store_finish_click";

    //    书城1级目录点击-【为您推荐】
    public static final String EVENT_BOOK_STORE_RECOMMEND_CLICK = "event_book_store_recommend_click";

    //    分类页面的书籍列表点击
    public static final String EVENT_BOOK_CLASSIFY_BOOK_CLICK = "event_book_classify_book_click";

    //    书城1级目录点击-【Banner】
    public static final String EVENT_BOOK_STORE_BANNER_CLICK = "event_book_store_banner_click";

    //    分类浏览量
    public static final String EVENT_OPEN_CLASSIFY = "event_open_classify";

    public static final String EVENT_OPEN_LOGIN = "event_open_login";

    //    登录-【微信登录】
    public static final String EVENT_WEICHAT_LOGIN_CLICK = "event_weichat_login_click";

    //    登录-【QQ登录】
    public static final String EVENT_QQ_LOGIN_CLICK = "event_qq_login_click";

    //    登录-【登录页返回按钮】
    public static final String EVENT_LOGIN_BACK_CLICK = "event_login_back_click";

    //    登录-【获取验证码】
    public static final String EVENT_GET_VERIFICATION_CLICK = "event_get_verification_click";

    /**
     * These transcode ids are not map keys, but the Transcode_*_times constants below are, so only
     * those produce the debug line.
     */
    public static final String EVENT_TRANSCODE_SUCCESS = "event_transcode_success";

    public static final String EVENT_TRANSCODE_FAILED = "event_transcode_failed";

    public static final String EVENT_DIALOG_PRIVACY_AGREE_COUNT = "event_dialog_privacy_agree_count";

    public static final String EVENT_DIALOG_PRIVACY_DISAGREE_COUNT = "event_dialog_privacy_disagree_count";

    public static final String EVENT_DIALOG_PRIVACY_SHOW_COUNT = "event_dialog_privacy_show_count";

    public static final String EVENT_DIALOG_TRANSCODE_FAIL_RETRY = "event_dialog_transcode_fail_retry";

    public static final String EVENT_DIALOG_TRANSCODE_FAIL_SEARCH = "event_dialog_transcode_fail_search";

    public static final String EVENT_SHOW_TRANSCODE_DIALOG = "event_show_transcode_dialog";

    public static final String EVENT_TRANSCODE_OPEN = "Transcode_open";

    public static final String EVENT_SEARCH_PAGE_UNFOLD = "Search_page_unfold";

    public static final String EVENT_SEARCH_RESULTS_DISPLAY = "Search_results_display";

    public static final String EVENT_SEARCH_RESULTS_CLICK = "Search_results_click";

    public static final String NEW_EVENT_TRANSCODE_SUCCESS = "Transcode_success_times";

    public static final String NEW_EVENT_TRANSCODE_BREAK = "Transcode_break_times";

    public static final String NEW_EVENT_TRANSCODE_FAILED = "Transcode_fail_times";

    public static final String NEW_EVENT_READER_OPEN_SOURCE = "Reader_open_source";
    public static final String NEW_EVENT_READER_HUANYUAN = "Reader_huanyuan";
    public static final String NEW_EVENT_READER_LISTEN = "Reader_listen";

    public static final String NEW_EVENT_READINGHISTORY_CLICK = "Readinghistory_click";
    public static final String NEW_EVENT_RECOMMENDED_CLICK = "Recommended_click";

    // 新埋点事件名与其描述，命中时打印日志
    public static Map<String, String> NEW_EVENT_MAPS = new LinkedHashMap<String, String>() {
        {
            // Double-brace initialization builds an anonymous LinkedHashMap subclass, which keeps
            // insertion order. The field is public, static and not final, so any code that puts
            // into it, removes from it or reassigns it changes which events are logged. Each value
            // is used whole as the log description; the text after its comma is never parsed here.
            put(EVENT_TRANSCODE_OPEN, "是否有转码,0");

            put(EVENT_SEARCH_PAGE_UNFOLD, "搜索页打开次数,0");
            put(EVENT_SEARCH_RESULTS_DISPLAY, "搜索结果页-内容列表展示次数,0");
            put(EVENT_SEARCH_RESULTS_CLICK, "搜索结果页-内容列表点击次数,0");
            put(NEW_EVENT_TRANSCODE_SUCCESS, "搜索结果页-辅助阅读成功次数,0");
            put(NEW_EVENT_TRANSCODE_BREAK, "搜索结果页-辅助阅读终止次数,0");
            put(NEW_EVENT_TRANSCODE_FAILED, "搜索结果页-辅助阅读失败次数,0");
            put(NEW_EVENT_READER_OPEN_SOURCE, "转码阅读打开来源,0");
            put(NEW_EVENT_READER_HUANYUAN, "阅读器-上方-换源按钮点击次数,1");
            put(NEW_EVENT_READER_LISTEN, "阅读器-听书,1");
            put(NEW_EVENT_READINGHISTORY_CLICK, "更多-阅读历史-点击,1");
            put(NEW_EVENT_RECOMMENDED_CLICK, "推荐-点击,0");


            put(EVENT_READ_BOOK_BANNER_AD_REQUEST, "banner-请求,1");
            put(EVENT_READ_BOOK_BANNER_AD_REQUEST_SUCCESS, "banner-请求成功,1");
            put(EVENT_READ_BOOK_BANNER_AD_SHOW, "banner-展示,1");
            put(EVENT_READ_BOOK_BANNER_AD_CLICK, "banner-点击,1");
            put(EVENT_READ_BOOK_BANNER_AD_CLOSE, "banner-关闭,1");


        }};


    /**
     * Delegates with a null Context, which the target replaces with the application context.
     */
    public static void track(String event, Map<String, Object> params) {
        track(null, event, params);
    }

    /**
     * The Context is resolved and the optional log is written before the SDK call, all inside one
     * try, so an exception at any step skips the report.
     */
    public static void track(Context context, String event, Map<String, Object> params) {
        try {
            if (context == null) {
                // Callers holding no Context can pass null, and the application context is used
                // instead.
                context = BaseApplication.getAppContext();
            }

            // A miss returns null and only skips the log; the event is still sent.
            String tag = NEW_EVENT_MAPS.get(event);
            if (tag != null) {
                // The first %s gets the map description and the second the event id. For a mapped
                // event, a null params throws here, the catch below swallows it, and the event is
                // not sent.
                LogUtils.d(TAG, String.format("埋点事件名: %s事件参数%s  埋点参数 :%s",
                        tag,
                        event,
                        params.toString()
                ));
            }


            // Sends the id with params as event attributes.
            MobclickAgent.onEventObject(context, event, params);
        } catch (Exception e) {
            // Only a fixed message is logged, without the exception, and the caller is not told.
            LogUtils.e("埋点事件名: error ");
        }


    }

    /**
     * Variant without parameters; delegates with a null Context like the map overload.
     */
    public static void track(String event) {
        track(null, event);
    }

    /**
     * Same flow as the map overload, but sends no attributes. Example: track(null,
     * "Reader_listen") resolves the app context, finds "阅读器-听书,1" in NEW_EVENT_MAPS, logs it with
     * the id, calls onEvent, then logs "Reader_listen" again.
     */
    public static void track(Context context, String event) {
        try {
            if (context == null) {
                context = BaseApplication.getAppContext();
            }


            String tag = NEW_EVENT_MAPS.get(event);
            if (tag != null) {
                LogUtils.d(TAG, String.format("埋点事件名: %s事件参数%s",
                        tag,
                        event

                ));
            }

            MobclickAgent.onEvent(context, event);
            // Runs after every send that returns normally, mapped or not, so each such event id
            // reaches the debug log at least once.
            LogUtils.d(TAG, event);
        } catch (Exception e) {
            // Unlike the map overload, this one prints the full stack trace; the failure still
            // stays inside this method.
            e.printStackTrace();
        }


    }
}
