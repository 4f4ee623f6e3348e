package cn.dalletia.read.sdk.page.child

/**
 * 一个文字
 * start、end：字的左右边界
 * isImage：是否是图片
 */
data class TextChar(
    /*字符*/
    val charData: String,
    /*top*/
    var lineTop: Float,
    /*bottom*/
    var lineBottom: Float,
    /*context左边位置*/
    var start: Float,
    /*context右边位置*/
    var end: Float,
    /*是否被选中*/
    var selected: Boolean = false,
    var isImage: Boolean = false,
    //是否要在搜索结果上显示
    var isSearchResult: Boolean = false
) {

    /**
     * Both bounds are strict, so an x exactly on a shared edge matches neither char.
     */
    fun isTouch(x: Float) = x > start && x < end

}
