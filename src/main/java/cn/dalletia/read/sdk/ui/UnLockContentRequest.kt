/*
 * Sends an unlock request for one chapter, identified by its bookUrlOrId and url, and returns the
 * API response as is.
 */
package cn.dalletia.read.sdk.ui

import cn.dalletia.read.sdk.model.ChapterContent
import cn.dalletia.read.sdk.net.BookApiUtil
import cn.dalletia.read.sdk.page.child.TextChapter
import com.dalletia.network.mvvm.net.IBaseResponse

class UnLockContentRequest(private val chapter: TextChapter) {

    suspend fun invoke(): IBaseResponse<ChapterContent> {
        return BookApiUtil.getRetrofitApi().unLockChapter(chapter.bookUrlOrId, chapter.url)
    }
}
