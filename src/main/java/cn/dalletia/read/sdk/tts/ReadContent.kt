/*
 * Holds one piece of text to be spoken, with its page and line range.
 */
package cn.dalletia.read.sdk.tts

class ReadContent(
    val content: String,
    // 第几页（或段落）
    val page: Int,
    // 段落第几行
    val startLine: Int,
    val endLine: Int
) {
    var utteranceId: String? = null
}
