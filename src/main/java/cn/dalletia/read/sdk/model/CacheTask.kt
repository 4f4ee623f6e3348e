/*
 * Tracks one chapter index's download status and retry count, starting idle with zero retries.
 */
package cn.dalletia.read.sdk.model

class CacheTask(
    val chapterIndex: Int,
    var status: DownloadStatus = DownloadStatus.IDLE,
    var retryCount: Int = 0
)
