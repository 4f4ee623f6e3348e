/*
 * Wraps an optional status callback in a function object; invoking it does nothing when the
 * callback is null.
 */
package cn.dalletia.read.sdk.ui

import cn.dalletia.read.sdk.model.CompleteStatusDetail

internal class LoadContentComplete(private val complete: ((CompleteStatusDetail) -> Unit)?) :
    (CompleteStatusDetail) -> Unit {
    override fun invoke(statusDetail: CompleteStatusDetail) {
        complete?.invoke(statusDetail)
    }
}
