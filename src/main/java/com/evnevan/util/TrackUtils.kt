/*
 * Sends analytics events through TrackHelper, each carrying one "type" parameter. Search and
 * transcode events translate an integer source code into a label, recommendation clicks translate
 * a category name into a pinyin key, and the other events pass their string through unchanged.
 * @JvmStatic lets Java call these as static methods.
 */
package com.evnevan.util

import com.brisafen.support.track.TrackHelper
import kotlin.jvm.JvmStatic

object TrackUtils {
    @JvmStatic
    fun trackSearchOpenType(type: String?) {
        // The type is forwarded as given and may be null.
        TrackHelper.track("Search_page_unfold", mapOf("type" to type))
    }

    @JvmStatic
    fun trackSearchResultDisplay(source: Int) {
        TrackHelper.track("Search_results_display", mapOf("type" to getSourceValue(source)))
    }

    @JvmStatic
    fun trackSearchResultClick(source: Int) {
        TrackHelper.track("Search_results_click", mapOf("type" to getSourceValue(source)))
    }

    @JvmStatic
    fun trackSearchClickTranscodeSuccess(source: Int) {
        TrackHelper.track("Transcode_success_times", mapOf("type" to getSourceValue(source)))
    }

    @JvmStatic
    fun trackSearchClickTranscodeBreak(source: Int) {
        TrackHelper.track("Transcode_break_times", mapOf("type" to getSourceValue(source)))
    }

    @JvmStatic
    fun trackSearchClickTranscodeFailed(source: Int) {
        TrackHelper.track("Transcode_fail_times", mapOf("type" to getSourceValue(source)))
    }

    @JvmStatic
    fun trackReaderOpenSource(source: String?) {
        TrackHelper.track("Reader_open_source", mapOf("type" to source))
    }

    @JvmStatic
    fun trackRecommendClick(name: String?) {
        // Any name not listed, including null, is reported as "qita".
        TrackHelper.track("Recommended_click", mapOf("type" to when(name) {
            "全部" -> "quanbu"
            "玄幻" -> "xuanhuan"
            "都市" -> "dushi"
            "科幻" -> "kehuan"
            "悬疑" -> "xuanyi"
            "奇幻" -> "qihuan"
            "现实" -> "xianshi"
            "军事" -> "junshi"
            "武侠" -> "wuxia"
            "仙侠" -> "xianxia"
            "体育" -> "tiyu"
            "游戏" -> "youxi"
            "历史" -> "lishi"
            "轻小说" -> "qingxiaoshuo"
            else -> "qita"
        }))
    }

    /**
     * For example, 1 maps to "js" and 2 to "bendi"; every other code, including 0 or negative
     * values, maps to "houtai".
     */
    private fun getSourceValue(source: Int): String {
        return when (source) {
            1 -> "js"
            2 -> "bendi"
            else -> "houtai"
        }
    }
}
