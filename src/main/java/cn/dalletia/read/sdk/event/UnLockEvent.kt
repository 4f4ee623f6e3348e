/*
 * Announces an unlocked chapter by index over the UNLOCK_CHAPTER_EVENT LiveEventBus channel.
 * postUnLockChapterEvent sends through the same channel that getUnLockChapterEvent gives
 * observers.
 */
package cn.dalletia.read.sdk.event

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

/**
 * <pre>
 * desc   : 解锁章节
 * </pre>
 */
class UnLockEvent {

    companion object {

        const val UNLOCK_CHAPTER_EVENT = "UNLOCK_CHAPTER_EVENT"

        @JvmStatic
        fun postUnLockChapterEvent(index: Int) {
            // The index is sent as given, unchecked.
            getUnLockChapterEvent().post(index)
        }

        @JvmStatic
        fun getUnLockChapterEvent(): Observable<Int> {
            return LiveEventBus.get(UNLOCK_CHAPTER_EVENT)
        }


    }

}
