/*
 * Adapts a JSON reply of data, code, msg and total to IBaseResponse. isSuccess is true only for
 * code 200, and the default code is FAILURE. total() turns null or -1 into 0.
 */
package cn.dalletia.read.sdk.net.base

import com.dalletia.network.mvvm.net.IBaseResponse
import com.dalletia.network.runtime.net.LiveDataRec

data class ApiResponse<T>(
    var data: T? = null,
    var code: Int = LiveDataRec.FAILURE,
    var msg: String? = null,
    val total: Int? = -1
) : IBaseResponse<T> {

    override fun code(): Int = code
    override fun msg(): String = msg ?: ""
    override fun data(): T? = data
    override fun isSuccess() = (code == 200)
    override fun total() = disposeTotal()
    private fun disposeTotal(): Int {
        return if (total != null && total != -1)
            total
        else
            0
    }
    override fun hasMore(): Boolean {
        // hasMore is false for null data, non-list data or an empty list, and true for a list of
        // 3.
        return (data as? List<*>)?.size?:0 > 0
    }
}
