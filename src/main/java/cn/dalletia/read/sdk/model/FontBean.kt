/*
 * The companion codes 0 to 3 give download states for status, which is a plain Int; all fields,
 * selection included, can be reassigned.
 */
package cn.dalletia.read.sdk.model

class FontBean(var type: String, var path: String, var fontName: String,var status:Int,isSelect:Boolean) {
    var isSelect: Boolean = isSelect

    companion object {
        //未下载
        const val TYPE_UN_DOWNLOAD = 0

        //下载中
        const val TYPE_DOWNLOADING = 1

        //已下载
        const val TYPE_DOWNLOADED = 2

        //下载失败
        const val TYPE_DOWNLOAD_FAIL = 3
    }
}
