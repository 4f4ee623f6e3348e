/*
 * Carries reader notifications over five LiveEventBus channels, one per key below. Each post
 * method sends through its matching getter, so a poster and its observers meet on the same key
 * string. Four channels carry a ChapterUpProgressEvent, which holds no fields, so which channel
 * fires is the whole message. The cache-success channel carries a list of chapter indexes instead.
 */
package cn.dalletia.read.sdk.event

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

/**
 * <pre>
 * desc   : 更新进度更新事件
 * </pre>
 */
class ChapterUpProgressEvent {

    companion object {
        /**
         * The keys are public, so other code can reach these channels directly with
         * LiveEventBus.get.
         */
        const val UPDATE_CHAPTER_PROGRESS = "UPDATE_CHAPTER_PROGRESS"
        const val UPDATE_BOOK_NAME = "UPDATE_BOOK_NAME"
        const val UPDATE_PRO_EYE_MODE = "UPDATE_PRO_EYE_MODE"
        const val SHOW_DRAW_LAYOUT = "SHOW_DRAW_LAYOUT"
        const val CACHE_SUCCESS_EVENT = "CACHE_SUCCESS_EVENT"

        @JvmStatic
        fun postUpChapterProgress(event: ChapterUpProgressEvent) {
            getUpChapterProgress().post(event)
        }

        @JvmStatic
        fun getUpChapterProgress(): Observable<ChapterUpProgressEvent> {
            return LiveEventBus.get(UPDATE_CHAPTER_PROGRESS)
        }


        @JvmStatic
        fun postUpBookName(event: ChapterUpProgressEvent) {
            getUpBookName().post(event)
        }

        @JvmStatic
        fun getUpBookName(): Observable<ChapterUpProgressEvent> {
            return LiveEventBus.get(UPDATE_BOOK_NAME)
        }

        @JvmStatic
        fun postProEyeMode(event: ChapterUpProgressEvent) {
            getProEyeMode().post(event)
        }

        @JvmStatic
        fun getProEyeMode(): Observable<ChapterUpProgressEvent> {
            return LiveEventBus.get(UPDATE_PRO_EYE_MODE)
        }


        @JvmStatic
        fun postShowDrawLayout(event: ChapterUpProgressEvent) {
            getShowDrawLayout().post(event)
        }

        @JvmStatic
        fun getShowDrawLayout(): Observable<ChapterUpProgressEvent> {
            return LiveEventBus.get(SHOW_DRAW_LAYOUT)
        }


        @JvmStatic
        fun postCacheSuccessEvent(chapterIndexList: List<Int>) {
            // Sends the chapter index list as given; an empty list still reaches observers.
            getCacheSuccessEvent().post(chapterIndexList)
        }

        @JvmStatic
        fun getCacheSuccessEvent(): Observable<List<Int>?> {
            return LiveEventBus.get(CACHE_SUCCESS_EVENT)
        }

    }
}
