/*
 * Endpoint URL constants, built by appending paths to BASE_URL. NORMAL_URL reads the SDK config
 * during class initialization. FeedBackSdk must therefore be configured before any field here is
 * first read, and a later config change has no effect.
 */
package cn.dalletia.android.feedback.http;

import cn.dalletia.android.feedback.FeedBackSdk;

/**
 * Describe: api
 */
public class Api {

    // 测试地址
    public static final String TEST_URL = "https://203.0.113.1:7007";
    // 正式地址
    public static final String NORMAL_URL = FeedBackSdk.instance().getConfig().isGoogle() ?  "https://global.feedback.example":"https://203.0.113.2:8012";
    // 自动token测试
    public static final String GET_AUTO_TOKEN = TEST_URL + "/api/oss/auth";
    //mock
    public static final String MOCK_URL = "https://console-mock.apipost.cn/mock/YOUR_MOCK_ID";
    /**
     * Every feedback endpoint below follows this choice.
     */
    public static final String BASE_URL = NORMAL_URL;

    public static final String API_FEEDBACK_REPORT = BASE_URL + "/pub/feedback/report";
    public static final String API_FEEDBACK_BIND_PIC = BASE_URL + "/pub/feedback/pic/report";
    public static final String GET_USER_FEED_HISTORY = BASE_URL + "/pub/feedback/list";
    public static final String GET_USER_FEED_UN_CHECK = BASE_URL + "/pub/feedback/not/see";
}
