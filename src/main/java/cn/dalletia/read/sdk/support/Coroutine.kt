/*
 * Runs an action on the IO dispatcher from a GlobalScope job on the main thread, then passes the
 * result or the thrown error to the handler set by onSuccess or onError.
 */
package cn.dalletia.read.sdk.support

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** A background task whose success and error handlers, set after start, run on the main thread. */
class Coroutine<T>(action: suspend CoroutineScope.() -> T) {
    private var success: (suspend CoroutineScope.(T) -> Unit)? = null
    private var error: (suspend CoroutineScope.(Throwable) -> Unit)? = null

    @Suppress("OPT_IN_USAGE")
    private val job: Job = GlobalScope.launch(Dispatchers.Main) {
        try {
            val value = withContext(Dispatchers.IO) { action() }
            success?.invoke(this, value)
        } catch (e: Throwable) {
            error?.invoke(this, e)
        }
    }

    /**
     * Both setters return this, so they chain after async.
     */
    fun onSuccess(block: suspend CoroutineScope.(T) -> Unit) = apply { success = block }

    fun onError(block: suspend CoroutineScope.(Throwable) -> Unit) = apply { error = block }

    fun cancel() = job.cancel()

    companion object {
        fun <T> async(action: suspend CoroutineScope.() -> T) = Coroutine(action)
    }
}
