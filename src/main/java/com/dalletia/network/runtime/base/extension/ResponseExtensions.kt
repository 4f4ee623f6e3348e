package com.dalletia.network.runtime.base.extension

import com.dalletia.network.mvvm.net.IBaseResponse

/** True on success; otherwise runs [hint] when [failureHint] is set and gives false. */
fun IBaseResponse<*>.isSuccessAndFailureHint(failureHint: Boolean, hint: () -> Unit): Boolean {
    if (isSuccess) return true
    if (failureHint) hint()
    return false
}

/** Runs [success] and gives the data when the response succeeded, else runs [error] and gives null. */
fun <T> IBaseResponse<T>.dataConvert(
    failureHint: Boolean,
    hint: () -> Unit,
    success: IBaseResponse<T>.() -> Unit,
    error: IBaseResponse<T>.() -> Unit
): T? {
    if (!isSuccessAndFailureHint(failureHint, hint)) {
        error()
        return null
    }
    success()
    return data()
}
