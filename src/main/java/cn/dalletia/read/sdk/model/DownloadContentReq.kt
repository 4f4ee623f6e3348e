/*
 * Immutable request pairing a book id with its chapter ids held as one string.
 */
package cn.dalletia.read.sdk.model

class DownloadContentReq(val bookId: String, val downloadChapterIds: String)
