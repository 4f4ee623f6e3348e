/*
 * Keeps one process-wide reading session: the open book, the reading position and a window of up
 * to three laid-out chapters (previous, current, next) that page turns slide across. Navigation
 * methods move the chapter index, shift the window, mark chapters read, preload the neighbours and
 * push updates to the registered CallBack and event buses. Chapter text comes from the local
 * chapter cache, the transcoding SDK or the network API, and every path ends in contentLoadFinish
 * or chapterContentLoadFinishCallback. resetData must run before loading so that book and
 * chapterSize are set, and release clears the session afterwards.
 */
package cn.dalletia.read.sdk.ui

import android.app.Activity
import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.base.GlobalScopeCallback
import cn.dalletia.read.sdk.callback.ReadTrackEvent
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.constant.Language
import cn.dalletia.read.sdk.data.appDb
import cn.dalletia.read.sdk.data.enties.Book
import cn.dalletia.read.sdk.data.enties.BookChapter
import cn.dalletia.read.sdk.event.ChapterUpProgressEvent
import cn.dalletia.read.sdk.event.UnLockEvent
import cn.dalletia.read.sdk.event.UserCoinChangeEvent
import cn.dalletia.read.sdk.extensions.getPrefBoolean
import cn.dalletia.read.sdk.model.ChapterContent
import cn.dalletia.read.sdk.model.CompleteStatus
import cn.dalletia.read.sdk.model.CompleteStatusDetail
import cn.dalletia.read.sdk.net.BookApiUtil
import cn.dalletia.read.sdk.net.base.ApiResponse
import cn.dalletia.read.sdk.page.child.TextChapter
import cn.dalletia.read.sdk.page.child.TextPage
import cn.dalletia.read.sdk.service.BaseReadAloudService
import cn.dalletia.read.sdk.support.Coroutine
import cn.dalletia.read.sdk.tts.ReadAloud
import com.xa.transcode.XATSCodeSDK
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import splitties.init.appCtx
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.min

/**
 * A singleton, so all readers share these fields; delegating to MainScope means coroutines
 * launched from it run on the main dispatcher.
 */
object ReadBookManager : CoroutineScope by MainScope(), GlobalScopeCallback {
    var bookCover: String? = null
    var isTransCode = false
    var msg: String? = null
    var book: Book? = null
    var callBack: CallBack? = null
    var curTextChapter: TextChapter? = null
    var prevTextChapter: TextChapter? = null
    var nextTextChapter: TextChapter? = null
    var durChapterIndex = 0
    /**
     * A character offset into the current chapter once it is laid out (getReadLength turns a page
     * index into characters); with no laid-out chapter the raw page index is stored instead.
     */
    var durChapterPos = 0
    /**
     * Row count of chapters for the book in the database, used as the upper bound for chapter
     * navigation and openChapter.
     */
    var chapterSize = 0
    /**
     * Time of the last accepted saveRead, used to throttle writes.
     */
    private var updateReadTime: Long = 0
    var readStartTime: Long = System.currentTimeMillis()
    @Language
    var language = 0
    /**
     * Each load call adds its index and each finish removes one occurrence, so a chapter counts as
     * loading while any of its loads is still pending.
     */
    private val chapterContentLoadingList = ArrayList<Int>()

    /**
     * Leaves language, isTransCode, chapterSize and the loading list untouched; resetData
     * refreshes chapterSize and the list for the next book.
     */
    fun release() {
        bookCover = null
        msg = null
        callBack = null
        book = null
        durChapterIndex = 0
        durChapterPos = 0
        clearTextChapter()
    }

    /**
     * Restores the saved chapter and position from the book row; the cached chapters are dropped
     * because they belong to the previous book.
     */
    fun resetData(book: Book) {
        ReadBookManager.book = book
        chapterContentLoadingList.clear()
        chapterSize = appDb.bookChapterDao.getChapterCount(book.bookUrl)
        durChapterIndex = book.durChapterIndex
        durChapterPos = book.durChapterPos
        clearTextChapter()
    }

    fun clearTextChapter() {
        prevTextChapter = null
        curTextChapter = null
        nextTextChapter = null
    }

    /**
     * Stores the position as a character offset so it survives re-layout; saveRead may skip the
     * write if it ran less than two seconds earlier.
     */
    fun moveToPage(page: Int, upContent: Boolean = true) {
        durChapterPos = curTextChapter?.getReadLength(page) ?: page
        if (upContent) {
            callBack?.upContent()
        }
        saveRead()
    }

    /**
     * Example with chapterSize 10 at index 4: the index becomes 5 at position 0, the old current
     * chapter becomes previous, the preloaded next becomes current, and chapter 6 is requested. It
     * returns false on the last chapter without changing anything.
     */
    fun moveToNextChapter(upContent: Boolean): Boolean {
        if (durChapterIndex < chapterSize - 1) {
            durChapterPos = 0
            durChapterIndex++
            val isLoadNextChapter = durChapterIndex
            prevTextChapter = curTextChapter
            curTextChapter = nextTextChapter
            val curTemp = curTextChapter
            nextTextChapter = null
            if (curTemp == null) {
                // The target was not preloaded, so it is loaded as the current chapter with read
                // marking and the failure callback; upContent false lets the transcode path accept
                // cached text of any length.
                loadContent(isLoadNextChapter, isUpdateRead = true, upContent = false, isNeedFailedCallback = true)
            } else {
                // The preloaded chapter is marked read now that the reader opens it.
                markChapterRead(isLoadNextChapter)
                if (upContent) {
                    callBack?.upContent()
                }
            }
            // Preloads the following chapter without marking it read; past the last chapter no row
            // exists, so it finishes as CHAPTER_NOT_EXITS with no failure callback.
            loadContent(durChapterIndex + 1, isUpdateRead = false, upContent = false)
            saveRead()
            callBack?.upMenuView()
            curPageChanged()
            ChapterUpProgressEvent.postUpChapterProgress(ChapterUpProgressEvent())
            return true
        }
        return false
    }

    fun moveToPrevChapter(upContent: Boolean, toLast: Boolean = true): Boolean {
        if (durChapterIndex > 0) {
            // With toLast the reader lands at the end of the previous chapter when it is already
            // laid out; otherwise it starts at offset 0.
            durChapterPos = if (toLast && prevTextChapter != null) prevTextChapter!!.lastReadLength else 0
            durChapterIndex--
            val isLoadPrevChapter = durChapterIndex
            nextTextChapter = curTextChapter
            curTextChapter = prevTextChapter
            val curTemp = curTextChapter
            prevTextChapter = null
            if (curTemp == null) {
                loadContent(isLoadPrevChapter, isUpdateRead = true, upContent = false, isNeedFailedCallback = true)
            } else {
                markChapterRead(isLoadPrevChapter)
                if (upContent) {
                    callBack?.upContent()
                }
            }
            // Preloads the chapter before the new current one; at index 0 this asks for -1, which
            // finishes as a missing chapter.
            loadContent(durChapterIndex - 1, isUpdateRead = false, upContent = false)
            saveRead()
            callBack?.upMenuView()
            curPageChanged()
            ChapterUpProgressEvent.postUpChapterProgress(ChapterUpProgressEvent())
            return true
        }
        return false
    }

    /**
     * 加载章
     */
    fun openChapter(index: Int) {
        // Only the upper bound is checked; a negative index passes through to the loaders.
        if (index < chapterSize) {
            // Clearing first and calling upContent lets the view drop the old pages before the new
            // chapter arrives.
            clearTextChapter()
            callBack?.upContent()
            book?.durChapterIndex = index
            durChapterIndex = index
            loadContent(resetPageOffset = true, isNeedFailedCallback = true)
        }
    }

    fun setPageIndex(index: Int) {
        durChapterPos = curTextChapter?.getReadLength(index) ?: index
        saveRead()
        curPageChanged()
    }

    /**
     * Starts an ad page's stay timer the first time it becomes current, so later visits keep the
     * original start time.
     */
    private fun curPageChanged() {
        currTextPage()?.let { page ->
            if (page.isAd && !page.isAdStayed) {
                page.isAdStayed = true
                page.adStayStartTime = System.currentTimeMillis()
            }
        }
        callBack?.pageChanged()
        // When the read-aloud service is running, it follows the new page and keeps its paused
        // state.
        if (BaseReadAloudService.isRun()) {
            readAloud(!BaseReadAloudService.pause)
        }
    }

    fun readAloud(play: Boolean = true) {
        book?.let {
            ReadAloud.play(appCtx, play)
        }
    }

    fun getCurPageIndex(): Int {
        // Converts the stored character offset back into a page of the current layout, falling
        // back to the raw value when nothing is laid out.
        return curTextChapter?.getPageIndexByCharIndex(durChapterPos) ?: durChapterPos
    }

    /**
     * 判断前后目标不为空的广告页
     */
    fun getCurrOffsetAdPage(offset: Int = 1): TextPage? {
        val pageIndex = getCurPageIndex()
        // Example: page 5 with offset 1 scans pages 4 to 6, with the upper end capped at the
        // chapter's last page and the lower end at 0; the first ad page found wins.
        for (index in max(0, pageIndex - offset)..min(curTextChapter?.lastIndex ?: (pageIndex + offset), pageIndex + offset)) {
            val pageTemp = curTextChapter?.getPage(index)
            if (pageTemp != null && pageTemp.isAd) {
                return pageTemp
            }
        }
        return null
    }

    fun preTextPage(): TextPage? = curTextChapter?.getPage(getCurPageIndex() - 1)

    fun currTextPage(): TextPage? = curTextChapter?.getPage(getCurPageIndex())

    fun nextTextPage(): TextPage? = curTextChapter?.getPage(getCurPageIndex() + 1)

    /**
     * -1, 0 and 1 pick the previous, current and next chapter; any other value gives null.
     */
    fun textChapter(chapterOnDur: Int = 0): TextChapter? = when (chapterOnDur) {
        -1 -> prevTextChapter
        0 -> curTextChapter
        1 -> nextTextChapter
        else -> null
    }

    fun unLockContent(chapter: TextChapter, activity: Activity) {
        // The activity is held weakly so a pending unlock request does not keep it alive.
        launchFilterResult({ UnLockContentRequest(chapter).invoke() }, UnLockContentSuccess(WeakReference(activity)), { UnLockContentFailure().invoke(this, it) })
        // Records a purchase tracking event with the current book name.
        unlockEvent("去购买")
    }

    /**
     * Applied after a successful unlock: the current chapter is rendered from the returned text
     * and marked unpaid, and the coin balance is broadcast.
     */
    fun upContent(chapterContent: ChapterContent) {
        book?.let { book ->
            appDb.bookChapterDao.getChapter(book.bookUrl, durChapterIndex)?.let { openingChapter ->
                openingChapter.isPay = false
                contentLoadFinish(
                    true,
                    book,
                    openingChapter,
                    chapterContent.content,
                    resetPageOffset = false,
                    unLockNum = if (chapterContent.unlockNeedGoldCoin.isNullOrBlank()) "0" else chapterContent.unlockNeedGoldCoin,
                    coinNum = if (chapterContent.accountGoldCoin.isNullOrBlank()) "0" else chapterContent.accountGoldCoin,
                )
                // Reads the chapter row again to persist isPay false and post the unlock event;
                // the earlier copy was only used for rendering.
                appDb.bookChapterDao.getChapter(book.bookUrl, durChapterIndex)?.let {
                    it.isPay = false
                    appDb.bookChapterDao.upDate(it)
                    UnLockEvent.postUnLockChapterEvent(durChapterIndex)
                }

                UserCoinChangeEvent.postUserCoinChangeEvent(
                    if (chapterContent.accountGoldCoin.isNullOrBlank()) "0" else chapterContent.accountGoldCoin
                )
            }
        }

        // Reloads the neighbours and the current chapter afresh, so all three reflect the unlocked
        // state.
        loadContent(durChapterIndex + 1, isUpdateRead = false)
        loadContent(durChapterIndex, isNeedFailedCallback = true)
        loadContent(durChapterIndex - 1, isUpdateRead = false)
    }

    fun loadUserAccount() {
        launchFilterResult({ LoadUserAccountRequest().invoke() }, LoadUserAccountSuccess, { LoadUserAccountFailure().invoke(this, it) })
    }

    fun loadContent(
        resetPageOffset: Boolean,
        upDataContent: Boolean = false,
        isNeedFailedCallback: Boolean = false,
        complete: ((CompleteStatusDetail) -> Unit)? = null,
    ) {
        // On Google Pay configurations the account is refreshed alongside each load.
        if (ReadNovelSdk.instance.config().isGooglePay == true) {
            loadUserAccount()
        }
        // Only the current chapter is marked read and reports failures; its completion is wrapped
        // in LoadContentComplete, while both neighbours load silently.
        loadContent(durChapterIndex, isUpdateRead = true, upDataContent, resetPageOffset, isNeedFailedCallback, LoadContentComplete(complete))
        loadContent(durChapterIndex + 1, resetPageOffset = resetPageOffset)
        loadContent(durChapterIndex - 1, resetPageOffset = resetPageOffset)
    }

    private fun loadContent(
        chapterIndex: Int,
        isUpdateRead: Boolean = false,
        upContent: Boolean = true,
        resetPageOffset: Boolean = false,
        isNeedFailedCallback: Boolean = false,
        complete: ((CompleteStatusDetail) -> Unit)? = null,
    ) {
        // Added before the early returns below; those returns remove it again through
        // chapterContentLoadFinishCallback.
        chapterContentLoadingList.add(chapterIndex)
        val bookId = book?.bookUrl
        if (bookId == null) {
            chapterContentLoadFinishCallback(isNeedFailedCallback, chapterIndex, CompleteStatusDetail(CompleteStatus.BOOK_BOOK_ID_IS_EMPTY), complete)
            return
        }
        val chapterEnti = appDb.bookChapterDao.getChapter(bookId, chapterIndex)
        if (chapterEnti == null) {
            chapterContentLoadFinishCallback(isNeedFailedCallback, chapterIndex, CompleteStatusDetail(CompleteStatus.CHAPTER_NOT_EXITS), complete)
            return
        }
        if (isUpdateRead) chapterEnti.isRead = true
        if (isUpdateRead) {
            appDb.bookChapterDao.upDate(chapterEnti)
        }
        // The transcode path reads from the local chapter cache first and asks XATSCodeSDK only on
        // a cache miss.
        if (isTransCode) {
            if (upContent) {
                val chapterContent = appDb.chapterContentDao.getChapter(chapterEnti.url)
                // When content will be shown, cached text shorter than 200 characters is treated
                // as a miss and fetched again.
                if (chapterContent != null && chapterContent.content.length >= 200) {
                    book?.name = chapterContent.bookName
                    contentLoadFinish(isNeedFailedCallback, book, chapterEnti, chapterContent.content, resetPageOffset, complete = complete)
                    return
                }
                XATSCodeSDK.getInstanceSdk().obtainBooksCurrentCatalogueContent(chapterEnti.url, ChapterContentCallback(isNeedFailedCallback, chapterIndex, complete, chapterEnti, bookId, resetPageOffset))
            } else {
                // Preloads accept any cached text, whatever its length.
                val chapterContent = appDb.chapterContentDao.getChapter(chapterEnti.url)
                if (chapterContent != null) {
                    book?.name = chapterContent.bookName
                    contentLoadFinish(isNeedFailedCallback, book, chapterEnti, chapterContent.content, resetPageOffset, complete = complete)
                    return
                }
                XATSCodeSDK.getInstanceSdk().obtainBooksCurrentCatalogueContent(chapterEnti.url, ChapterContentCallback2(isNeedFailedCallback, chapterIndex, complete, chapterEnti, bookId, resetPageOffset))
            }
        } else {
            // The auto-unlock preference is read on every load, so changing it affects the next
            // request.
            val autoUnlockFlag = appCtx.getPrefBoolean("is_auto_unlock", false)
            launchFilterResult(
                { loadBookChapterContent(chapterEnti, autoUnlockFlag) },
                LoadContentChapterResult(isNeedFailedCallback, chapterIndex, complete, chapterEnti, resetPageOffset, autoUnlockFlag, bookId),
                { LoadContentFailure(isNeedFailedCallback, chapterIndex, complete).invoke(this, it) },
            )
        }
    }

    /**
     * A cache hit is returned as a success with code 200 and "UNLOCK_SUCCESS" without touching the
     * network; otherwise the API result is used, and when it has no data only its message is
     * copied and the code keeps its default.
     */
    suspend fun getBookChapterContent(bookId: String, chapterId: String, autoUnlock: Boolean): ApiResponse<ChapterContent> {
        val res = ApiResponse<ChapterContent>()
        appDb.chapterContentDao.getChapter(chapterId)?.let { cacheChapter ->
            res.code = 200
            val chapterContent = ChapterContent()
            chapterContent.bookName = cacheChapter.bookName
            chapterContent.chapterContent = cacheChapter.content
            chapterContent.unlockSuccess = "UNLOCK_SUCCESS"
            res.data = chapterContent
            return res
        }
        BookApiUtil.getCacheRetrofitApi().loadContent(bookId, chapterId, autoUnlock).let {
            if (it.data != null) {
                res.code = 200
                res.data = it.data!!
                return res
            }
            res.msg = it.msg
            return res
        }
    }

    /**
     * Rules apply in order, each to the previous result: with rules a to b and then b to c, "a"
     * becomes "c".
     */
    fun replaceContent(content: String): String {
        val replaceAll = ReadNovelSdk.instance.queryAllReplaceContent()
        if (replaceAll.isEmpty()) return content
        var finalContent = content
        replaceAll.forEach {
            finalContent = finalContent.replace(it.originalContent, it.replaceContent)
        }
        return finalContent
    }

    /**
     * The chapter is processed off the main path by Coroutine.async and the outcome is reported
     * through the success or error notifiers; without a book it finishes at once as
     * CHAPTER_PROVIDER_ERROR.
     */
    fun contentLoadFinish(
        isNeedFailedCallback: Boolean,
        bookData: Book?,
        chapter: BookChapter,
        content: String,
        resetPageOffset: Boolean,
        unLockNum: String = "0",
        coinNum: String = "0",
        complete: ((CompleteStatusDetail) -> Unit)? = null,
    ) {
        if (bookData != null) {
            Coroutine.async(action = { processChapterContent(chapter, bookData, content, unLockNum, coinNum, resetPageOffset) })
                .onError(block = { notifyChapterProviderError(isNeedFailedCallback, chapter, complete, it) })
                .onSuccess(block = { notifyChapterLoadSuccess(isNeedFailedCallback, chapter, complete) })
        } else {
            chapterContentLoadFinishCallback(isNeedFailedCallback, chapter.index, CompleteStatusDetail(CompleteStatus.CHAPTER_PROVIDER_ERROR), complete)
        }
    }

    /**
     * The complete callback always runs, but the view's failure hook fires only when requested,
     * for the chapter now current and for a status other than SUCCESS.
     */
    fun chapterContentLoadFinishCallback(isNeedFailedCallback: Boolean, index: Int, completeStatusDetail: CompleteStatusDetail, complete: ((CompleteStatusDetail) -> Unit)?) {
        chapterContentLoadingList.remove(index)
        complete?.invoke(completeStatusDetail)
        if (!isNeedFailedCallback) return
        if (durChapterIndex == index && CompleteStatus.SUCCESS != completeStatusDetail.status) {
            callBack?.currChapterContentLoadFailed(completeStatusDetail)
        }
    }

    /**
     * A per-book animation setting wins over the global ReadBookConfig value.
     */
    fun pageAnim() = book?.getPageAnim() ?: ReadBookConfig.pageAnim

    /**
     * Writes to the database only when the flag actually changes.
     */
    private fun markChapterRead(chapterIndex: Int) {
        val bookId = book?.bookUrl ?: return
        val chapter = appDb.bookChapterDao.getChapter(bookId, chapterIndex) ?: return
        if (!chapter.isRead) {
            chapter.isRead = true
            appDb.bookChapterDao.upDate(chapter)
        }
    }

    fun saveRead() {
        // Example: a save at t=0 is followed by a skipped call at t=1500 ms and an accepted one at
        // t=2100 ms; a skipped position is only stored by a later call.
        if (System.currentTimeMillis() - updateReadTime > 2000) {
            updateReadTime = System.currentTimeMillis()
            Coroutine.async(action = { SaveReadRecord().invoke(this) })
        }
    }

    /**
     * True while any load for the current index is still in flight.
     */
    fun isCurrChapterLoading() = chapterContentLoadingList.contains(durChapterIndex)

    fun unlockEvent(type: String) {
        ReadTrackEvent.postEvent("Reader_lock_purchase", mapOf("type" to type, "name" to (book?.name ?: "")))
    }

    /**
     * Implemented by the reading view; the manager calls it on its main scope to redraw content,
     * refresh menus and report load failures of the current chapter.
     */
    interface CallBack {
        fun upContent(relativePosition: Int = 0, resetPageOffset: Boolean = true)

        fun upStyle()
        fun upPageAnim()
        fun pageChanged()
        fun upMenuView()
        fun currChapterContentLoadFailed(completeStatusDetail: CompleteStatusDetail)
        fun currChapterContentLoadSuccess()
    }
}
