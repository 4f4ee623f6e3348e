/*
 * Opens a book for reading and reports how loading went. The book URL comes from the intent; a
 * book already in the local database is reused. Otherwise its chapter list is fetched from either
 * the transcode SDK or the book API, and both the book and its chapters are stored. Either way the
 * book then reaches initBook, which places it in the shared ReadBookManager state and loads its
 * content. Each outcome, including a missing URL, an empty chapter list or a failed fetch, is
 * published through loadCompleteDetail. openChapter later moves that same manager state to another
 * chapter.
 */
package cn.dalletia.read.sdk.ui

import android.app.Application
import android.content.Intent

import androidx.lifecycle.MutableLiveData

import cn.dalletia.read.sdk.base.BaseViewModel
import cn.dalletia.read.sdk.data.appDb
import cn.dalletia.read.sdk.data.enties.Book
import cn.dalletia.read.sdk.data.enties.BookChapter
import cn.dalletia.read.sdk.event.ChapterUpProgressEvent
import cn.dalletia.read.sdk.model.CompleteStatus
import cn.dalletia.read.sdk.model.CompleteStatusDetail
import cn.dalletia.read.sdk.net.BookApiUtil

import com.xa.transcode.XATSCodeSDK
import com.xa.transcode.bean.XACatalog
import com.xa.transcode.maintranscode.IBooksCatalogueCallback

class ReadBookViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Becomes true at most once, after the first successful content load; while it is not true,
     * initBook honours the chapter id from the intent.
     */
    val initSuccess = MutableLiveData<Boolean>()

    /**
     * Carries every outcome, success or failure, from initData, initBook and openChapter.
     */
    val loadCompleteDetail = MutableLiveData<CompleteStatusDetail>()

    /**
     * isUpDateContent is only passed on to initBook, which hands it to ReadBookManager.loadContent
     * as its second argument.
     */
    fun initData(intent: Intent, isUpDateContent: Boolean = false) {
        val transCode = intent.getBooleanExtra("READ_BOOK_INTENT_TYPE", false)
        // The flag is written to the manager before the URL check, so it changes even when the URL
        // extra is missing.
        ReadBookManager.isTransCode = transCode
        if (transCode) {
            // Transcoded book: the catalogue comes from the transcode SDK
            intent.getStringExtra("READ_BOOK_URL")?.let {
                execute {
                    // A stored book skips fetching entirely, so its saved chapter list is reused
                    // as is.
                    val book = appDb.bookDao.getBook(it)
                    if (book != null) {
                        initBook(book, intent, isUpDateContent)
                    } else {
                        Book().apply {
                            bookUrl = it
                            val books = this
                            XATSCodeSDK.getInstanceSdk()
                                .obtainBooksCatalogue(it, object : IBooksCatalogueCallback {
                                    override fun onSuccess(result: MutableList<XACatalog>?) {
                                        // An empty catalogue saves nothing, so the next call for
                                        // this URL fetches again.
                                        if (result.isNullOrEmpty()) {
                                            loadCompleteDetail.postValue(
                                                CompleteStatusDetail(
                                                    CompleteStatus.CHAPTER_LIST_LOAD_RESULT_IS_EMPTY
                                                )
                                            )
                                        } else {
                                            // Chapter index follows catalogue order; the third
                                            // catalogue entry, for example, gets index 2.
                                            appDb.bookDao.insert(this@apply)
                                            val list = arrayListOf<BookChapter>()
                                            result?.forEachIndexed { index, item ->
                                                val chapter = BookChapter()
                                                // Here `it` is still the book URL, because the
                                                // forEachIndexed lambda names its own parameters.
                                                chapter.bookUrl = it
                                                chapter.url = item.url
                                                chapter.title = item.title
                                                chapter.index = index
                                                list.add(chapter)
                                            }
                                            appDb.bookChapterDao.insert(list)
                                            // books and this@apply refer to the same Book that was
                                            // just inserted.
                                            initBook(books, intent, isUpDateContent)
                                        }
                                    }

                                    override fun onError(throwable: Throwable?) {
                                        loadCompleteDetail.postValue(
                                            CompleteStatusDetail(
                                                CompleteStatus.CHAPTER_LIST_LOAD_FAILED,
                                                throwable?.message.orEmpty()
                                            )
                                        )
                                    }

                                })
                        }
                    }
                }
            } ?: loadCompleteDetail.postValue(
                CompleteStatusDetail(CompleteStatus.INTENT_BOOK_URL_IS_EMPTY)
            )
        } else {
            // Regular book: the chapter list comes from the book API
            intent.getStringExtra("READ_BOOK_URL")?.let {
                execute {
                    val book = appDb.bookDao.getBook(it)
                    if (book != null) {
                        initBook(book, intent, isUpDateContent)
                    } else {
                        Book().apply {
                            bookUrl = it
                            // Three lambdas are passed: the request, a success handler given the
                            // response bean, and a failure handler.
                            launchFilterResult({
                                BookApiUtil.getCacheRetrofitApi().getChapterList(it)
                            }, { bean ->
                                if (bean?.listChapter.isNullOrEmpty()) {
                                    loadCompleteDetail.postValue(
                                        CompleteStatusDetail(
                                            CompleteStatus.CHAPTER_LIST_LOAD_RESULT_IS_EMPTY
                                        )
                                    )
                                } else {
                                    val list =
                                        arrayListOf<BookChapter>()
                                    bean?.listChapter?.forEachIndexed { index, item ->
                                        val chapter = BookChapter()
                                        chapter.bookUrl = it
                                        // The API chapter id is stored as the chapter url, and
                                        // initBook compares READ_BOOK_CHAPTER_ID against this
                                        // field.
                                        chapter.url = item.id
                                        chapter.title = item.cname
                                        chapter.index = index
                                        // Only the exact string "Y" marks a paid chapter; "y", "N"
                                        // or null all give false.
                                        chapter.isPay = item.isVip == "Y"
                                        list.add(chapter)
                                    }
                                    appDb.bookDao.insert(this@apply)
                                    appDb.bookChapterDao.insert(list)
                                    initBook(this@apply, intent, isUpDateContent)
                                }
                            }, {
                                // In this lambda `it` is the error, not the URL; a null message
                                // becomes the text "null", whereas the transcode path turns it
                                // into an empty string.
                                loadCompleteDetail.postValue(
                                    CompleteStatusDetail(
                                        CompleteStatus.CHAPTER_LIST_LOAD_FAILED, it.message.toString()
                                    )
                                )
                            })
                        }
                    }
                }
            } ?: loadCompleteDetail.postValue(
                CompleteStatusDetail(CompleteStatus.INTENT_BOOK_URL_IS_EMPTY)
            )
        }
    }

    /**
     * Sets the starting chapter if this is the first load, resets the manager to this book and
     * loads its content. It is called from both fetch paths and for books already stored.
     */
    fun initBook(book: Book, intent: Intent, isUpDateContent: Boolean = false) {
        if (initSuccess.value != true) {
            // Jump to the chapter requested by the caller, if any
            intent.getStringExtra("READ_BOOK_CHAPTER_ID")?.let {
                // When no stored chapter url matches, durChapterIndex keeps its saved value; when
                // several match, the last match wins.
                appDb.bookChapterDao.getChapterList(book.bookUrl).forEachIndexed { index, chapter ->
                    if (it == chapter.url) {
                        book.durChapterIndex = index
                    }
                }
            }
        }
        // The manager must hold this book before loadContent runs, since the success branch reads
        // ReadBookManager.book back.
        ReadBookManager.resetData(book)
        execute {
            ReadBookManager.loadContent(false, isUpDateContent, true) {
                if (CompleteStatus.SUCCESS == it.status) {
                    ReadBookManager.book?.let {
                        // Saves the book as the manager now holds it, so the position it carries
                        // is stored.
                        appDb.bookDao.update(it)
                    }
                    ChapterUpProgressEvent.postUpBookName(ChapterUpProgressEvent())
                    loadCompleteDetail.postValue(it)
                    // Checking first means initSuccess is posted only once, even when this method
                    // runs again, for example with isUpDateContent.
                    if (initSuccess.value != true) {
                        initSuccess.postValue(true)
                    }
                } else {
                    loadCompleteDetail.postValue(it)
                }
            }
        }
    }

    fun openChapter(index: Int, durChapterPos: Int = 0) {
        // An index at or above chapterSize is ignored, and nothing is posted for it.
        if (index < ReadBookManager.chapterSize) {
            // Clears the old chapter's text and refreshes the view before the switch, so stale
            // text is not shown while the new chapter loads.
            ReadBookManager.clearTextChapter()
            ReadBookManager.callBack?.upContent()
            ReadBookManager.durChapterIndex = index
            ReadBookManager.durChapterPos = durChapterPos
            // Saves the new chapter index and position before the content loads, so they are
            // stored even if the load fails.
            ReadBookManager.saveRead()
            ReadBookManager.loadContent(true) {
                loadCompleteDetail.postValue(it)
            }
        }
    }

}
