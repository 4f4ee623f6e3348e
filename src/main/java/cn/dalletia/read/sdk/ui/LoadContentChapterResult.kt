/*
 * Handles the result of a chapter content load. A null result reports CHAPTER_LOAD_RESULT_IS_EMPTY
 * through chapterContentLoadFinishCallback and stops. Otherwise it copies the book name, sets the
 * chapter's paid flag, and passes the content and coin amounts to
 * ReadBookManager.contentLoadFinish. It then refreshes the account when Google Pay is configured,
 * and for auto-unlock it clears the stored chapter's paid flag.
 */
package cn.dalletia.read.sdk.ui

import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.data.appDb
import cn.dalletia.read.sdk.data.enties.BookChapter
import cn.dalletia.read.sdk.event.UnLockEvent
import cn.dalletia.read.sdk.model.ChapterContent
import cn.dalletia.read.sdk.model.CompleteStatus
import cn.dalletia.read.sdk.model.CompleteStatusDetail

class LoadContentChapterResult(
    private val isNeedFailedCallback: Boolean,
    private val index: Int,
    private val complete: ((CompleteStatusDetail) -> Unit)?,
    private val chapter: BookChapter,
    private val resetPageOffset: Boolean,
    private val isAutoUnlock: Boolean,
    private val url: String
) : (ChapterContent?) -> Unit {
    override fun invoke(content: ChapterContent?) {
        if (content == null) {
            ReadBookManager.chapterContentLoadFinishCallback(
                isNeedFailedCallback, index,
                CompleteStatusDetail(
                    CompleteStatus.CHAPTER_LOAD_RESULT_IS_EMPTY
                ), complete
            )
            return
        }
        //读取到书名
        if (content.bookName != null) {
            ReadBookManager.book?.name = content.bookName!!
        }
        //这里判断是否是付费章节
        chapter.isPay =
            content.unlockSuccess == "NO_UNLOCK"
                    || content.unlockSuccess == "UNLOCK_FAILED"
        // Missing or blank coin amounts become "0", so contentLoadFinish always gets a non-blank
        // string. For example, a unlockNeedGoldCoin of " " is passed as "0".
        ReadBookManager.contentLoadFinish(
            isNeedFailedCallback,
            ReadBookManager.book,
            chapter,
            content.content,
            resetPageOffset,
            content.unlockNeedGoldCoin?.takeIf { s -> s.isNotBlank() } ?: "0",
            content.accountGoldCoin?.takeIf { s -> s.isNotBlank() } ?: "0",
            complete
        )
        //获取用户账户最新的金币信息
        if (ReadNovelSdk.instance.config().isGooglePay == true) {
            ReadBookManager.loadUserAccount()
        }
        //自动解锁使用
        if (isAutoUnlock) {
            // The stored chapter is looked up by url and index. If none is found, no unlock event
            // is posted and nothing is saved. Otherwise the event is posted before the update is
            // written.
            appDb.bookChapterDao.getChapter(url, index)?.let {
                //改成已经解锁
                it.isPay = false
                UnLockEvent.postUnLockChapterEvent(index)
                appDb.bookChapterDao.upDate(it)
            }
        }
    }
}
