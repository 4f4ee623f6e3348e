/*
 * Event name strings for tracking, grouped into reader actions, rewarded video ads, feed ads,
 * bottom banner ads, half-screen interstitial ads and text-to-speech creation. Constant names and
 * string values follow different schemes. Anyone searching by event text needs the value, not the
 * constant name.
 */
package cn.dalletia.read.sdk.constant

object TrackEventId {
    const val EVENT_READER_OPEN = "Reader_open"
    const val EVENT_READER_LOCK_EARNCOINS = "Reader_lock_earncoins"
    const val EVENT_READER_LOCK_PURCHASE = "Reader_lock_purchase"
    const val EVENT_READER_LOCK = "Reader_lock"
    /**
     * The value is Reader_download even though the constant name ends in CLICK; the outcome
     * constant below uses Reader_download_outcome.
     */
    const val EVENT_READ_BOOK_DOWNLOAD_CLICK = "Reader_download"
    const val EVENT_READ_BOOK_DOWNLOAD_OUTCOME = "Reader_download_outcome"
    const val EVENT_READ_BOOK_CHAPTER_CONTENT_LOADING_FAILED = "Reader_loading_failure"
    const val EVENT_READ_BOOK_READ_FLIP_TYPE = "Reader_flip"
    const val EVENT_READ_BOOK_START_LISTEN_CLICK = "Reader_listen_click"
    /**
     * Every rewarded-video event carries the Ad_video_ prefix, and the load steps share
     * Ad_video_loadshow_. REWARD_REWARD_SUCCESS maps to the _complete suffix.
     */
    const val EVENT_READ_BOOK_REWARD_ENTRY_CLICK = "Ad_video_entrance_click"
    const val EVENT_READ_BOOK_REWARD_CLICK = "Ad_video_loadshow_click"
    const val EVENT_READ_BOOK_REWARD_LOAD_SUCCESS = "Ad_video_loadshow_success"
    const val EVENT_READ_BOOK_REWARD_LOAD_FAILED = "Ad_video_loadshow_failed"
    const val EVENT_READ_BOOK_REWARD_EXPOSE = "Ad_video_loadshow_expose"
    const val EVENT_READ_BOOK_REWARD_REWARD_SUCCESS = "Ad_video_loadshow_complete"
    /**
     * This close event's text ends in _num, unlike the other rewarded-video suffixes.
     */
    const val EVENT_READ_BOOK_REWARD_CLOSE = "Ad_video_close_num"

    /**
     * feed流 广告
     */
    const val EVENT_READ_BOOK_FEED_AD_REQUEST = "Ad_feed_request"//feed流广告 请求
    const val EVENT_READ_BOOK_FEED_AD_REQUEST_SUCCESS = "Ad_feed_request_success"//feed流广告 请求成功
    const val EVENT_READ_BOOK_FEED_AD_SHOW = "Ad_feed_show"//feed流广告 显示
    const val EVENT_READ_BOOK_FEED_AD_CLICK = "Ad_feed_click"//feed流广告 点击
    const val EVENT_READ_BOOK_FEED_AD_CLOSE = "Ad_feed_close"//feed流广告 关闭

    const val EVENT_READ_BOOK_BANNER_AD_REQUEST = "Ad_banner_request"//底部条广告 请求
    const val EVENT_READ_BOOK_BANNER_AD_REQUEST_SUCCESS = "Ad_banner_request_success"//底部条广告 请求成功
    const val EVENT_READ_BOOK_BANNER_AD_SHOW = "Ad_banner_show"//底部条广告 显示
    const val EVENT_READ_BOOK_BANNER_AD_CLICK = "Ad_banner_click"//底部条广告 点击
    const val EVENT_READ_BOOK_BANNER_AD_CLOSE = "Ad_banner_close"//底部条广告 关闭


    /**
     * Every interstitial entry keeps the Ad_half_chaping_ prefix in its text.
     */
    const val EVENT_READ_BOOK_AD_HALF_CHAPING_REQUEST = "Ad_half_chaping_request"//插屏广告 请求
    const val EVENT_READ_BOOK_AD_HALF_CHAPING_REQUEST_SUCCESS = "Ad_half_chaping_request_success"//插屏广告 请求成功
    const val EVENT_READ_BOOK_AD_HALF_CHAPING_SHOW = "Ad_half_chaping_show"//插屏广告 显示
    const val EVENT_READ_BOOK_AD_HALF_CHAPING_CLICK = "Ad_half_chaping_click"//插屏广告 点击


    /**
     * The text-to-speech creation events share the Reader_tts_create stem, with _success and
     * _error suffixes for the two results.
     */
    const val EVENT_CREATE_TTS = "Reader_tts_create"

    const val EVENT_CREATE_TTS_SUCCESS = "Reader_tts_create_success"

    const val EVENT_CREATE_TTS_ERROR = "Reader_tts_create_error"
}
