/*
 * Reports a failed chapter load as CHAPTER_LOAD_FAILED with the exception message, through
 * chapterContentLoadFinishCallback. The scope is unused, and a null message becomes "null" through
 * toString.
 */
package cn.dalletia.read.sdk.ui

import cn.dalletia.read.sdk.model.CompleteStatus
import cn.dalletia.read.sdk.model.CompleteStatusDetail
import kotlinx.coroutines.CoroutineScope

class LoadContentFailure(
    private val isNeedFailedCallback: Boolean,
    private val index: Int,
    private val complete: ((CompleteStatusDetail) -> Unit)?,
) {

    suspend fun invoke(scope: CoroutineScope, e: Throwable) {
        ReadBookManager.chapterContentLoadFinishCallback(
            isNeedFailedCallback, index,
            CompleteStatusDetail(
                CompleteStatus.CHAPTER_LOAD_FAILED, e.message.toString()
            ), complete
        )
    }
}
