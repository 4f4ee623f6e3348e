/*
 * The host implements this and passes it to registerListener; the reader reads its flags and
 * values and sends ReadEvent objects through onEvent.
 */
package cn.dalletia.read.sdk

import android.app.Activity
import cn.dalletia.read.sdk.callback.ReadEvent
import cn.dalletia.read.sdk.model.ListenableHint
import cn.dalletia.read.sdk.tts.TtsType
import okhttp3.Interceptor

/** What the host app tells the reader and receives from it. */
interface ReadNovelCallBack {
    /**
     * Every event class in the callback package reaches the host through this method, via
     * ReadNovelSdk.getInstance().callback().
     */
    fun onEvent(event: ReadEvent)
    val interceptors: Iterable<Interceptor>?
    val isLoadBannerAd: Boolean
    val isLoadRewardAd: Boolean
    val rewardAdDailyMaxNum: Int?
    val isRewardAdNeedPreload: Boolean
    val listenableHint: ListenableHint?
    val btnFreeText: String?
    val informationStayDuration: Int?
    val ttsType: TtsType?
    fun listenable(): Boolean
    fun showCustomDownloadChapterDialog(activity: Activity, bookUrl: String, chapterIndex: Int, isDark: Boolean): Boolean
    fun isShowListenBtn(): Boolean
    fun isShowHomeFreeAdFloating(): Boolean
    fun isAddShelf(bookUrl: String): Boolean
}
