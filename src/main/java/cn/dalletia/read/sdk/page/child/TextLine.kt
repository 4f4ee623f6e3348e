package cn.dalletia.read.sdk.page.child

/** One laid-out line of a page: its text from [charStart] of the page text, its characters and vertical place. */
data class TextLine(
    val text: String,
    val charStart: Int,
    val textChars: List<TextChar>,
    val lineTop: Float,
    val lineBase: Float,
    val lineBottom: Float,
    val isTitle: Boolean = false,
    var isReadAloud: Boolean = false
)
