/*
 * Base for text-to-speech engines that read a list of ReadContent items and report progress to a
 * TtsReadListener. start gives the items ids through beforeCreateUtterance, stores the list and
 * passes the slice to read to the engine's innerStart. The engine's callbacks arrive at
 * onInnerStart, onInnerDone and onInnerError with an utterance id, which is matched against
 * contentList to find the item to report. currUtteranceId decides where a resumed start begins,
 * and lastUtteranceId marks when reading has finished.
 */
package cn.dalletia.read.sdk.tts.imp

import android.util.Log
import cn.dalletia.read.sdk.tts.ReadContent
import cn.dalletia.read.sdk.tts.TtsInitListener
import cn.dalletia.read.sdk.tts.TtsReadListener
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

abstract class BaseTtsImp : ITtsFunction {

    /**
     * One worker and a one-slot queue with DiscardOldestPolicy: while a task runs and another
     * waits, a new submission drops the waiting one, so a burst of requests collapses to the
     * latest.
     */
    protected val executors = ThreadPoolExecutor(
        1, 1, 0L, TimeUnit.MILLISECONDS,
        LinkedBlockingQueue(1),
        Executors.defaultThreadFactory(),
        ThreadPoolExecutor.DiscardOldestPolicy(),
    )

    /**
     * tts 初始化监听
     */
    protected var ttsInitListener: TtsInitListener? = null

    /**
     * tts 播放内容监听
     */
    protected var ttsReadListener: TtsReadListener? = null

    /**
     * 内容列表
     */
    protected var contentList: List<ReadContent>? = null

    /**
     * 当前播放的
     */
    protected var currUtteranceId: String? = null

    /**
     * 最后一个音频id
     */
    protected var lastUtteranceId: String? = null

    final override fun setInitListener(initListener: TtsInitListener?) {
        ttsInitListener = initListener
    }

    final override fun setReadListener(readListener: TtsReadListener?) {
        ttsReadListener = readListener
    }

    final override fun start(contents: List<ReadContent>, resume: Boolean) {
        try {
            var indexStart = 0
            // The index comes from the previously stored list, capped to the new list: a current
            // item at index 5 with three new items gives index 2. It must be looked up before
            // beforeCreateUtterance and the contentList assignment change the ids and the list.
            if (resume && contents.isNotEmpty()) {
                indexStart =
                    getIndexWithUtteranceId(currUtteranceId)?.coerceAtMost(contents.lastIndex)
                        ?: indexStart
            }
            beforeCreateUtterance(contents)
            contentList = contents
            innerStart(contents.subList(indexStart, contents.size))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun release() {
        ttsInitListener = null
        ttsReadListener = null
        contentList = null
        try {
            if (!executors.isShutdown) {
                executors.shutdownNow()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the first index whose non-null utteranceId equals id, or null when id is null,
     * nothing matches or no list is stored.
     */
    private fun getIndexWithUtteranceId(id: String?): Int? {
        var ret: Int? = null
        contentList?.forEachIndexed { index, readContent ->
            if (readContent.utteranceId != null && readContent.utteranceId == id) {
                ret = index
                return ret
            }
        }
        return ret
    }

    /**
     * Every item gets a fresh random id, so ids from an earlier start never match. Current and
     * last then point at the first and last items.
     */
    protected open fun beforeCreateUtterance(content: List<ReadContent>) {
        content.forEach {
            it.utteranceId = UUID.randomUUID().toString()
        }
        lastUtteranceId = content.lastOrNull()?.utteranceId
        currUtteranceId = content.firstOrNull()?.utteranceId
    }

    protected abstract fun innerStart(content: List<ReadContent>)

    /**
     * A null id leaves currUtteranceId unchanged, so the item that was already current is reported
     * again.
     */
    protected fun onInnerStart(id: String?) {
        id?.let {
            currUtteranceId = it
        }
        Log.d(ITtsFunction.TAG, "onStart::::::: $id")
        val index = getIndexWithUtteranceId(currUtteranceId)
        index?.let {
            ttsReadListener?.onReadStart(contentList?.getOrNull(it))
        }
    }

    protected fun onInnerDone(id: String?) {
        Log.d(ITtsFunction.TAG, "onDone::::::: $id")
        val index = getIndexWithUtteranceId(id)
        index?.let {
            ttsReadListener?.onReadDone(contentList?.getOrNull(it))
        }
        // Only the id of the final queued item triggers onReadFinish, and it comes after that
        // item's onReadDone.
        if (lastUtteranceId != null && lastUtteranceId == id) {
            Log.d(ITtsFunction.TAG, "onReadFinish::::::: $id")
            ttsReadListener?.onReadFinish()
        }
    }

    protected fun onInnerError(id: String?, error: String?) {
        Log.d(ITtsFunction.TAG, "onError::::::: $id, error: $error")
    }

    /**
     * Clamps to 0.5..2.0: 3.0 becomes 2.0, 0.2 becomes 0.5, and 1.2 passes unchanged.
     */
    protected fun getSpeed(speed: Float): Float {
        var ret = speed
        when {
            speed < 0.5f -> ret = 0.5f
            speed > 2.0f -> ret = 2.0f
        }
        return ret
    }
}
