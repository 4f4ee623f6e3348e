/*
 * Extension functions on AbsViewModel that turn streams of network responses into side effects on
 * the view model's paging and loading state. The map* functions wrap a LiveData of responses with
 * Transformations.map, so their bodies run only while the result is observed. Each emission goes
 * to handlePage or handleData, which read the response through dataConvert and route it to toast,
 * success or error lambdas. The page variants also finish refresh and load-more and recompute
 * hasMore from realPageNo and pageSize. The cache variants branch on LiveDataRec status codes, and
 * request and upload adapt suspend calls into responses or upload callbacks.
 */
package com.dalletia.network.runtime.base.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.dalletia.network.mvvm.model.AbsViewModel
import com.dalletia.network.mvvm.net.IBaseResponse
import com.dalletia.network.runtime.NetworkContext
import com.dalletia.network.runtime.R
import com.dalletia.network.runtime.base.extension.dataConvert
import com.dalletia.network.runtime.base.extension.isSuccessAndFailureHint
import com.dalletia.network.runtime.net.LiveDataRec
import kotlinx.coroutines.CoroutineScope

fun AbsViewModel.resetCurrentPage() {
    //重新发送当前页码以触发请求
    realPageNo.value = realPageNo.value
    pageNo.value = pageNo.value
}

fun <T> AbsViewModel.mapTaskPageWithCache(
    source: LiveData<IBaseResponse<T>>,//网络请求数据
    failureHint: Boolean = true,//toast失败提示
    success: ((T) -> Unit) = {},//成功回调
    cacheSuccess: ((T) -> Unit) = {},//缓存成功回调
    cacheSuccessIsCallbackNetworkSuccess: Boolean = true,//缓存成功是否 回调 接口请求成功
    cacheSuccessIsNetworkFailureHint: Boolean = true,//缓存成功 接口请求失败是否提示
    error: ((IBaseResponse<T>?) -> Unit) = {},//错误回调
    complete: ((IBaseResponse<T>?) -> Unit) = {},//最终回调
    attachLoading: Boolean = false,//绑定加载动画
): LiveData<IBaseResponse<T>> {
    // Both vars are captured by the mapping lambda, so they carry state between emissions for as
    // long as the returned LiveData lives; neither is ever reset.
    var tempCacheSuccess: IBaseResponse<T>? = null
    var firstCacheThenNetworkCacheSuccess = false
    return Transformations.map(source) { liveDataRec ->
        if (liveDataRec is LiveDataRec && liveDataRec.isLoadingStatus) {
            // A loading record only starts the loading indicator and is passed through with no
            // callbacks.
            loadData(attachLoading)
        } else {
            if (liveDataRec is LiveDataRec && liveDataRec.status == 3) {
                // Order matters: if a status-9 record arrived before any status-3 record, the flag
                // is set and later status-3 records update hasMore directly; otherwise the
                // status-3 record is stored for handlePageAndHasMoveUseCache.
                if (firstCacheThenNetworkCacheSuccess) {
                    updateHasMoreValue(liveDataRec)
                } else {
                    tempCacheSuccess = liveDataRec
                }
                // Status-3 records reach only cacheSuccess; stopLoadData and complete are skipped
                // for them.
                cacheSuccess(liveDataRec.data())
                //先显示缓存，再显示网络数据
            } else {
                stopLoadData(attachLoading)
                if (liveDataRec is LiveDataRec && liveDataRec.status == 9) {
                    if (tempCacheSuccess == null) {
                        firstCacheThenNetworkCacheSuccess = true
                    }
                    // For status 9, cacheSuccessIsNetworkFailureHint takes the place of
                    // failureHint, and the stored record (possibly null) lets the error path
                    // restore hasMore.
                    handlePageAndHasMoveUseCache(
                        liveDataRec,
                        tempCacheSuccess,
                        cacheSuccessIsNetworkFailureHint,
                        success,
                        error
                    )
                } else if (liveDataRec is LiveDataRec && liveDataRec.status == 7) {
                    // With cacheSuccessIsCallbackNetworkSuccess false, a status-7 record still
                    // runs paging and error handling, but success is replaced by an empty lambda.
                    if (cacheSuccessIsCallbackNetworkSuccess) {
                        handlePage(liveDataRec, failureHint, success, error)
                    } else {
                        handlePage(liveDataRec, failureHint, {}, error)
                    }
                } else {
                    handlePage(liveDataRec, failureHint, success, error)
                }
                complete(liveDataRec)
            }
        }
        // The record is returned unchanged, so the output carries the same responses and the map
        // is used for its side effects.
        liveDataRec
    }
}


fun <T> AbsViewModel.mapTaskPage(
    source: LiveData<IBaseResponse<T>>, //网络请求数据
    failureHint: Boolean = true,//代码错误提示
    success: ((T) -> Unit) = {},//成功回调
    error: ((IBaseResponse<T>?) -> Unit) = {},//错误回调
    complete: ((IBaseResponse<T>?) -> Unit) = {},//最终回调
    attachLoading: Boolean = false //绑定加载动画
): LiveData<IBaseResponse<T>> {

    return Transformations.map(source) {
        if (it is LiveDataRec && it.isLoadingStatus) {
            loadData(attachLoading)
        } else {
            stopLoadData(attachLoading)
            handlePage(it, failureHint, success, error)
            complete(it)
        }
        it
    }
}

fun <T> AbsViewModel.mapPage(
    source: LiveData<out IBaseResponse<T>?>, //网络请求数据
    detachLoading: Boolean = true, // 绑定加载动画
    failureHint: Boolean = true,//代码错误提示
    success: ((T) -> Unit) = {},//成功回调
    error: ((IBaseResponse<T>?) -> Unit) = {},//错误回调
): LiveData<T?> {
    // There is no loading-status check here: every emission, including a null response, stops
    // loading and is reduced to handlePage's data result.
    return Transformations.map(source) {
        stopLoadData(detachLoading)
        handlePage(it, failureHint, success, error)
    }
}

fun <T> AbsViewModel.mapPage(
    res: IBaseResponse<T>?, //网络请求数据
    detachLoading: Boolean = true, // 绑定加载动画
    failureHint: Boolean = true,//代码错误提示
    success: ((T) -> Unit) = {},//成功回调
    error: ((IBaseResponse<T>?) -> Unit) = {},//错误回调
): LiveData<T?> {
    // A MutableLiveData holding one value lets a single response reuse the LiveData path; setting
    // value this way must happen on the main thread.
    return mapPage(MutableLiveData<IBaseResponse<T>?>().apply {
        value = res
    }, detachLoading, failureHint, success, error)
}

fun <T> AbsViewModel.handlePage(
    source: IBaseResponse<T>?,
    failureHint: Boolean = true,//代码错误提示
    success: ((T) -> Unit) = {},//成功回调
    error: ((IBaseResponse<T>?) -> Unit) = {},//错误回调
): T? {
    // Refresh and load-more are finished before the null check, so a null source still ends them
    // and then yields null with no callbacks.
    finishRefresh()
    finishLoadMore()
    return source?.dataConvert(failureHint, {
        toastFailure(source)
    }, {
        // hasMore is updated before success runs, so the callback already sees the new value.
        updateHasMoreValue(this)
        success(data())
    }, {
        // On the error path resetRealPageNo runs before error is called.
        resetRealPageNo()
        error(this)
    })
}

fun <T> AbsViewModel.handlePageAndHasMoveUseCache(
    source: IBaseResponse<T>,
    cacheSuccessSource: IBaseResponse<T>?,
    failureHint: Boolean = true,//代码错误提示
    success: ((T) -> Unit) = {},//成功回调
    error: ((IBaseResponse<T>?) -> Unit) = {},//错误回调
): T? {
    finishRefresh()
    finishLoadMore()
    return source.dataConvert(failureHint, {
        toastFailure(source)
    }, {
        updateHasMoreValue(this)
        success(data())
    }, {
        // Unlike handlePage, the error path leaves realPageNo alone and recomputes hasMore from
        // the cached response when one was stored.
        cacheSuccessSource?.let { updateHasMoreValue(cacheSuccessSource) }//更新请求成功回调缓存 是否还有更多
        error(this)
    })
}

fun <T> AbsViewModel.updateHasMoreValue(source: IBaseResponse<T>) {
    // With total 45 and pageSize 20, page 2 gives 45 > 40, which is true; page 3 gives 45 > 60,
    // which is false, so the result falls back to source.hasMore(). A null realPageNo counts as
    // initialPageNo.
    hasMore.value =
        source.total() > (realPageNo.value ?: initialPageNo) * pageSize || source.hasMore()
}


fun <T> AbsViewModel.mapTaskDataWithCache(
    source: LiveData<IBaseResponse<T>>,//网络请求数据
    failureHint: Boolean = true,//toast失败提示
    success: (T) -> Unit = {},//成功回调
    cacheSuccess: (T) -> Unit = {}, //缓存成功回调
    cacheSuccessIsCallbackNetworkSuccess: Boolean = true,//缓存成功是否 回调 接口请求成功
    cacheSuccessIsNetworkFailureHint: Boolean = true,//缓存成功 接口请求失败是否提示
    error: (IBaseResponse<T>?) -> Unit = {},//错误回调
    complete: (IBaseResponse<T>?) -> Unit = {},//最终回调
    attachLoading: Boolean = false //绑定加载动画
): LiveData<IBaseResponse<T>> {
    // Unlike mapTaskPageWithCache, this keeps no state between emissions, and status-3 records
    // only reach cacheSuccess.
    return Transformations.map(source) {
        if (it is LiveDataRec && it.isLoadingStatus) {
            loadData(attachLoading)
        } else {
            if (it is LiveDataRec && it.status == 3) {
                //先显示缓存，再显示网络数据
                cacheSuccess(it.data())
            } else {
                stopLoadData(attachLoading)
                if (it is LiveDataRec && it.status == 9) {
                    // cacheSuccessIsNetworkFailureHint replaces failureHint for status-9 records.
                    handleData(it, cacheSuccessIsNetworkFailureHint, success, error)
                } else if (it is LiveDataRec && it.status == 7) {
                    if (cacheSuccessIsCallbackNetworkSuccess) {
                        handleData(it, failureHint, success, error)
                    } else {
                        handleData(it, failureHint, {}, error)
                    }
                } else {
                    handleData(it, failureHint, success, error)
                }
                complete(it)
            }
        }
        it

    }
}

fun <T> AbsViewModel.mapTaskData(
    source: LiveData<IBaseResponse<T>>, //网络请求数据
    failureHint: Boolean = true,//代码错误提示
    success: (T) -> Unit = {},//成功回调
    error: (IBaseResponse<T>?) -> Unit = {},//错误回调
    complete: (IBaseResponse<T>?) -> Unit = {},//最终回调
    attachLoading: Boolean = false //绑定加载动画
): LiveData<IBaseResponse<T>> {
    return Transformations.map(source) {
        if (it is LiveDataRec && it.isLoadingStatus) {
            loadData(attachLoading)
        } else {
            stopLoadData(attachLoading)
            handleData(it, failureHint, success, error)
            complete(it)
        }
        it
    }
}

fun <T> AbsViewModel.mapData(
    source: LiveData<out IBaseResponse<T>?>, //网络请求数据
    failureHint: Boolean = true,//代码错误提示
    success: (T) -> Unit = {},//成功回调
    error: (IBaseResponse<T>?) -> Unit = {},//错误回调
    complete: (IBaseResponse<T>?) -> Unit = {},//最终回调
    attachLoading: Boolean = false
): LiveData<T?> {
    return Transformations.map(source) {
        stopLoadData(attachLoading)
        // Inside apply, it still refers to the response, so complete receives the response while
        // the mapped value is handleData's result.
        handleData(it, failureHint, success, error).apply {
            complete(it)
        }
    }
}

fun <T> AbsViewModel.mapData(
    res: IBaseResponse<T>?, //网络请求数据
    failureHint: Boolean = true,//代码错误提示
    success: (T) -> Unit = {},//成功回调
    error: (IBaseResponse<T>?) -> Unit = {},//错误回调
    complete: (IBaseResponse<T>?) -> Unit = {},//最终回调
    attachLoading: Boolean = false,//绑定加载动画
): LiveData<T?> {
    return mapData(MutableLiveData<IBaseResponse<T>?>().apply {
        value = res
    }, failureHint, success, error, complete, attachLoading)
}

fun <T> AbsViewModel.handleData(
    res: IBaseResponse<T>?, //请求响应
    failureHint: Boolean = true,//代码错误提示
): T? {
    // Naming the error argument selects the four-parameter overload, since only that one has such
    // a parameter; success keeps its empty default.
    return handleData(res, failureHint, error = {})
}

fun <T> AbsViewModel.handleData(
    source: IBaseResponse<T>?, //请求响应
    failureHint: Boolean = true,//代码错误提示
    success: (T) -> Unit = {},//成功回调
    error: (IBaseResponse<T>?) -> Unit = {},//错误回调
): T? {
    // No paging or refresh state is touched: a null source returns null without callbacks, and
    // error is handed to dataConvert as it is.
    return source?.dataConvert(failureHint, {
        toastFailure(source)
    }, {
        success(data())
    }, error)
}


/**
 * 处理数据,并返回自定义结果
 */
fun <T, R> AbsViewModel.processDataAndReturnResult(
    source: IBaseResponse<T>?,
    failureHint: Boolean = true,
    success: ((T) -> R?) = { null },//成功回调
    error: ((IBaseResponse<T>?) -> R?) = { null },//错误回调
): R? {
    // A null source goes straight to error(null) with no toast; otherwise isSuccessAndFailureHint
    // decides, with toastFailure as its lambda, and the chosen callback's value is returned.
    return if (source == null || !source.isSuccessAndFailureHint(failureHint, {
            toastFailure(source)
        })
    ) {
        error(source)
    } else {
        success(source.data())
    }
}


suspend fun <T> AbsViewModel.request(
    call: suspend () -> IBaseResponse<T>
): IBaseResponse<T> = request(call, false)

suspend fun <T> AbsViewModel.request(
    call: suspend () -> IBaseResponse<T>,
    attachLoading: Boolean = false
) = request(call, {
    // Builds a failure LiveDataRec with status 10 and code FAILURE from the lambda argument; its
    // message is used first, then the string resource, then the literal fallback.
    LiveDataRec.Build<T>(10)
        .setCode(LiveDataRec.FAILURE, false)
        .setMsg((it.message ?: NetworkContext.context()?.getString(R.string.api_request_error)
        ?: "服务端错误"))
        .build()
}, attachLoading)

/**
 * preload is handed to the upload overload together with the callback; by default it shows a
 * dialog with the text given.
 */
fun <T> AbsViewModel.upload(
    block: suspend CoroutineScope.() -> IBaseResponse<T>,
    success: (T) -> Unit,
    preload: () -> Unit = {
        showDialog("上传中0/100")
    }
) {
    // The callback takes a response, an exception and a third value that it ignores.
    upload(block, { response, exception, _ ->
        response?.let {
            // The let block ends in an if without else, so it yields Unit and the elvis branch
            // runs only for a null response, reporting the exception message.
            if (response.isSuccessAndFailureHint(true) {
                    toastFailure(response)
                }) {
                success(response.data())
            }
        } ?: toastUploadFailure(
            exception,
            ((NetworkContext.context()?.getString(R.string.api_upload_error, exception?.message ?: "")
                ?: "上传失败 ${exception?.message}"))
        )
    }, preload)
}
