/*
 * Adds optional extra text to a status; detailMsg gives the simple message, then ". ", then extMsg
 * or nothing.
 */
package cn.dalletia.read.sdk.model

import cn.dalletia.read.sdk.utils.StringUtil

class CompleteStatusDetail(status: CompleteStatus, val extMsg: String? = null) {
    val status = status
    fun getSimpleMsg() = StringUtil.getString(status.msgRes)

    val detailMsg get() = "${getSimpleMsg()}. ${extMsg ?: ""}"
}
