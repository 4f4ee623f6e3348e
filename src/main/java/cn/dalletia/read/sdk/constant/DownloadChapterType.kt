/*
 * Chapter counts for downloads; DOWN_ALL_CHAPTER uses -1 rather than a positive count.
 */
package cn.dalletia.read.sdk.constant

object DownloadChapterType {
    const val DOWN_ALL_CHAPTER = -1
    const val DOWN_HUNDRED_CHAPTER = 100
    const val DOWN_FIFTY_CHAPTER = 50
    const val DOWN_FIVE_CHAPTER = 10
}
