/*
 * Reports read-aloud status over five LiveEventBus channels: TTS progress and aloud state as
 * integers, a config-update ReadAloudEvent, and two Boolean signals for listening becoming
 * unavailable and for replacement content changing. Each post method sends through its matching
 * getter, so sender and observers share one key string. The keys are public, so other code can
 * observe them by string.
 */
package cn.dalletia.read.sdk.event

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

/**
 * <pre>
 * desc   : 朗读状态改变
 * </pre>
 */
class ReadAloudEvent {

    companion object {
        const val TTS_PROGRESS = "TTS_PROGRESS"
        const val ALOUD_STATE = "ALOUD_STATE"
        const val UP_TTS_CONFIG = "UP_TTS_CONFIG"
        const val LISTEN_UNABLE = "LISTEN_UNABLE"
        const val REPLACE_CONTENT_CHANGE = "replaceContentChange"


        @JvmStatic
        fun postTtsProgress(progress: Int) {
            getTtsProgress().post(progress)
        }

        @JvmStatic
        fun getTtsProgress(): Observable<Int?> {
            return LiveEventBus.get(TTS_PROGRESS)
        }


        @JvmStatic
        fun postReadAudioState(state: Int) {
            getReadAudioState().post(state)
        }

        @JvmStatic
        fun getReadAudioState(): Observable<Int?> {
            return LiveEventBus.get(ALOUD_STATE)
        }

        @JvmStatic
        fun postUpdateTtsConfig(event: ReadAloudEvent) {
            getUpdateTtsConfig().post(event)
        }

        @JvmStatic
        fun getUpdateTtsConfig(): Observable<ReadAloudEvent?> {
            return LiveEventBus.get(UP_TTS_CONFIG)
        }


        @JvmStatic
        fun postListenUnableEvent() {
            getListenUnableEvent().post(true)
        }

        @JvmStatic
        fun getListenUnableEvent(): Observable<Boolean?> {
            return LiveEventBus.get(LISTEN_UNABLE)
        }


        @JvmStatic
        fun postReplaceContentChangeEvent() {
            getReplaceContentChangeEvent().post(true)
        }

        @JvmStatic
        fun getReplaceContentChangeEvent(): Observable<Boolean?> {
            return LiveEventBus.get(REPLACE_CONTENT_CHANGE)
        }

    }
}
