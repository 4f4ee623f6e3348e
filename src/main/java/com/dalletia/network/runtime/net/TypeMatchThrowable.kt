/*
 * Exception carrying an error code and message; failureMsg uses the string resource when a context
 * is available and otherwise builds the text inline.
 */
package com.dalletia.network.runtime.net

import com.dalletia.network.runtime.NetworkContext
import com.dalletia.network.runtime.R

class TypeMatchThrowable(val code: Int = -1, val msg: String? = null, e: Throwable? = null) :
    Exception(e) {

    val failureMsg = NetworkContext.context()?.getString(
        R.string.api_request_error_msg,
        code,
        msg
    ) ?: "错误码:${code} \n错误信息:${msg ?: "服务器异常"}"

}
