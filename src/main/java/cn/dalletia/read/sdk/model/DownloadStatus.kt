/*
 * Four chapter cache states; CacheTask starts each task at IDLE.
 */
package cn.dalletia.read.sdk.model

// 定义章节缓存状态的枚举
enum class DownloadStatus {
    IDLE, DOWNLOADING, FAILED,
    SUCCESS
}
