/*
 * Runs requests as coroutines launched in GlobalScope on the Main dispatcher, switching only the
 * request block to the IO dispatcher so the callbacks run back on Main. launchFilterResult and
 * launchResult build on handleFilterException and handleException, which wrap the block in
 * try/catch/finally so that any thrown Throwable reaches the error callback and complete runs
 * last. launchFilterResult also passes the response through executeResponse, which turns an
 * unsuccessful IBaseResponse into a Throwable carrying its msg().
 */
package cn.dalletia.read.sdk.base

import cn.dalletia.read.sdk.utils.LogUtils
import com.dalletia.network.mvvm.net.IBaseResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 全局协程统一处理
 */
interface GlobalScopeCallback  {

    /**
     * 根据响应结果分发成功或失败回调
     */
     suspend fun <T> executeResponse(
        res: IBaseResponse<T>, success: (suspend (T) -> Unit),
        error: (suspend (Throwable) -> Unit)
    ) {
        if (res.isSuccess()) {
            success(res.data())
        } else {
            // A failed response becomes a plain Throwable whose message is res.msg(), so callers
            // handle it on the same error path as thrown exceptions.
            error(Throwable(res.msg()))
        }
    }

    /**
     * 同步请求错误统一处理
     */
    suspend fun <T> handleException(
        block: suspend () -> T,
        success: suspend (T) -> Unit,
        error: suspend (Throwable) -> Unit,
        complete: suspend () -> Unit
    ) {
        try {
            // Exceptions thrown inside success are caught here too, so error can run after success
            // has already started.
            success(block())
        } catch (e: Throwable) {
            error(e)
        } finally {
            // complete runs after success or error, even if error itself throws.
            complete()
        }
    }
    /**
     * 同步请求错误统一处理
     */
    suspend fun <T> handleFilterException(
        block: suspend () -> IBaseResponse<T>,
        success: suspend (IBaseResponse<T>) -> Unit,
        error: suspend (Throwable) -> Unit,
        complete: suspend () -> Unit
    ) {
        try {
            success(block())
        } catch (e: Throwable) {
            error(e)
        } finally {
            complete()
        }
    }
    /**
     * 过滤请求结果，其他全抛异常
     * @param block 请求体方法
     * @param success 成功回调
     * @param error 失败回调 可不给
     * @param complete 完成回调（无论成功失败都会调用） 可不给
     */
    fun <T> launchFilterResult(
        block: suspend CoroutineScope.() -> IBaseResponse<T>,
        success: (T) -> Unit,
        error: suspend CoroutineScope.(Throwable) -> Unit = {
            LogUtils.d(it.message)
        },
        complete: suspend CoroutineScope.() -> Unit = {}
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            handleFilterException(
                {
                    // withContext moves only the request to IO, and execution returns to Main
                    // before the callbacks run.
                    withContext(Dispatchers.IO) {
                        block()
                    }
                },
                {
                    // A response that reports failure reaches error through executeResponse, not
                    // through the catch in handleFilterException.
                    executeResponse(it, {
                        success(it)
                    }, { err ->
                        error(err)
                    })
                },
                { err ->
                    error(err)
                },
                {
                    complete()
                }
            )

        }
    }
    /**
     * 直接返回请求结果，异常统一处理
     * @param block 请求体方法
     * @param success 成功回调
     * @param error 失败回调 可不给
     * @param complete 完成回调（无论成功失败都会调用） 可不给
     */
    fun <T> launchResult(
        block: suspend CoroutineScope.() -> T,
        success: (T) -> Unit,
        error: suspend CoroutineScope.(Throwable) -> Unit = {
        },
        complete: suspend CoroutineScope.() -> Unit = {}
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            handleException(
                {
                    withContext(Dispatchers.IO) {
                        block()
                    }
                },
                {
                    success(it)
                },
                { err ->
                    error(err)
                    // Logging comes after the caller's error callback, so it is skipped if that
                    // callback throws, while complete still runs.
                    LogUtils.d(err.message)
                },
                {
                    complete()
                }
            )

        }
    }
}
