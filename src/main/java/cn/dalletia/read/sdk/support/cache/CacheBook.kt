/*
 * Keeps one download model per book and moves chapter-caching work through it. CacheBook builds or
 * reuses a CacheBookModel per book URL and sends start and stop intents to CacheBookService. The
 * model holds an ordered set of chapter tasks that move from IDLE to DOWNLOADING to SUCCESS or
 * FAILED. The download method either sends one batched network request for every idle chapter, or,
 * in transcode mode, fetches one chapter through the transcode SDK. Results are written to the
 * database and pushed to the reader when they are near its current chapter. Once no task is idle
 * or downloading, onFinally reports the outcome and drops the model from the shared map.
 */
package cn.dalletia.read.sdk.support.cache

import android.content.Context
import android.content.Intent
import android.os.Build
import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.callback.ReadTrackEvent
import cn.dalletia.read.sdk.data.appDb
import cn.dalletia.read.sdk.data.enties.Book
import cn.dalletia.read.sdk.data.enties.BookChapter
import cn.dalletia.read.sdk.data.enties.ChapterContent
import cn.dalletia.read.sdk.event.ChapterUpProgressEvent
import cn.dalletia.read.sdk.model.CacheTask
import cn.dalletia.read.sdk.model.DownloadContentReq
import cn.dalletia.read.sdk.model.DownloadStatus
import cn.dalletia.read.sdk.net.BookApiUtil
import cn.dalletia.read.sdk.net.base.ApiResponse
import cn.dalletia.read.sdk.service.CacheBookService
import cn.dalletia.read.sdk.ui.ReadBookManager
import cn.dalletia.read.sdk.utils.LogUtils
import cn.dalletia.read.sdk.utils.StringUtil
import cn.dalletia.read.sdk.utils.toastOnUi
import com.xa.transcode.XATSCodeSDK
import com.xa.transcode.bean.XAContent
import com.xa.transcode.maintranscode.IBooksTransContentCallback
import kotlinx.coroutines.CoroutineScope
import splitties.init.appCtx
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext

object CacheBook {
    /**
     * Keyed by book URL; an entry lives from getOrCreate until its model's onFinally sees no idle
     * or downloading task and removes it.
     */
    val cacheBookMap = ConcurrentHashMap<String, CacheBookModel>()

    /**
     * Synchronized on the CacheBook object so that two callers for the same URL cannot both miss
     * the map and build two models.
     */
    @Synchronized
    fun getOrCreate(bookUrl: String, isTranscode: Boolean): CacheBookModel? {
        cacheBookMap[bookUrl]?.let {
            return it
        }
        // A URL with no stored book, or a local book, yields null and puts nothing in the map. The
        // isTranscode flag only matters when a new model is built; an existing entry keeps its own
        // flag.
        val book = appDb.bookDao.getBook(bookUrl) ?: return null
        if (book.isLocalBook()) return null
        return CacheBookModel(book, isTranscode).apply {
            cacheBookMap[bookUrl] = this
        }
    }

    /**
     * Queues the inclusive chapter range start..end for download by handing the request to the
     * service as intent extras.
     */
    fun start(
        context: Context,
        bookUrl: String,
        isTranscode: Boolean,
        isNeedToast: Boolean,
        start: Int,
        end: Int
    ) {
        if (isNeedToast) {
            context.toastOnUi(R.string.sdk_novel_tv_start_download)
        }
        // From Android O onward a background start must go through startForegroundService. Older
        // releases use startService with the same extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent = Intent(context, CacheBookService::class.java)
            intent.action = "start"
            intent.putExtra("bookUrl", bookUrl)
            intent.putExtra("isTranscode", isTranscode)
            intent.putExtra("isNeedToast", isNeedToast)
            intent.putExtra("start", start)
            intent.putExtra("end", end)
            context.startForegroundService(intent)
        } else {
            val intent = Intent(context, CacheBookService::class.java)
            intent.action = "start"
            intent.putExtra("bookUrl", bookUrl)
            intent.putExtra("isTranscode", isTranscode)
            intent.putExtra("isNeedToast", isNeedToast)
            intent.putExtra("start", start)
            intent.putExtra("end", end)
            context.startService(intent)
        }
    }

    /**
     * Same as the range overload, except that the service gets an explicit array of chapter
     * indexes instead of a start and end.
     */
    fun start(
        context: Context,
        bookUrl: String,
        isTranscode: Boolean,
        isNeedToast: Boolean,
        chapterIdIndexList: IntArray
    ) {
        if (isNeedToast) {
            context.toastOnUi(R.string.sdk_novel_tv_start_download)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent = Intent(context, CacheBookService::class.java)
            intent.action = "start"
            intent.putExtra("bookUrl", bookUrl)
            intent.putExtra("isTranscode", isTranscode)
            intent.putExtra("isNeedToast", isNeedToast)
            intent.putExtra("chapterIdIndexList", chapterIdIndexList)
            context.startForegroundService(intent)
        } else {
            val intent = Intent(context, CacheBookService::class.java)
            intent.action = "start"
            intent.putExtra("bookUrl", bookUrl)
            intent.putExtra("isTranscode", isTranscode)
            intent.putExtra("isNeedToast", isNeedToast)
            intent.putExtra("chapterIdIndexList", chapterIdIndexList)
            context.startService(intent)
        }
    }

    /**
     * Even a stop request goes through startForegroundService on O and later, so the service
     * receives it as a start command with the "stop" action.
     */
    fun stop(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent = Intent(context, CacheBookService::class.java)
            intent.action = "stop"
            context.startForegroundService(intent)
        } else {
            val intent = Intent(context, CacheBookService::class.java)
            intent.action = "stop"
            context.startService(intent)
        }
    }

    /**
     * Reports true once any cached model still has an idle or downloading task. After the first
     * true, the rest of the loop leaves the value unchanged.
     */
    fun isRun(): Boolean {
        var isRun = false
        for (entry in cacheBookMap) {
            if (isRun) {
                isRun = true
                continue
            }
            isRun = isRun || entry.value.isRun()
        }
        return isRun
    }

    /**
     * Sums only the DOWNLOADING tasks across all books; idle tasks waiting in the queue are not
     * counted.
     */
    fun getOnDownloadCount(): Int {
        var count = 0
        cacheBookMap.forEach {
            count += it.value.getDownloadingTaskCount()
        }
        return count
    }

    /**
     * Per-book task queue and download driver. Every book has its own instance, but all of them
     * share the database and the reader state in ReadBookManager.
     */
    class CacheBookModel(var book: Book, private val isTranscode: Boolean) {

        /**
         * Insertion ordered, so the first idle task is the one queued earliest. Tasks are unique
         * by chapterIndex because checkAddTask checks for an existing one before adding.
         */
        private val downloadTasks = linkedSetOf<CacheTask>()
        /**
         * When true, onFinally shows a completion toast.
         */
        var isNeedToast = false

        fun getIdleTaskCount(): Int {
            return getStatusTaskCount(DownloadStatus.IDLE)
        }

        fun getDownloadingTaskCount(): Int {
            return getStatusTaskCount(DownloadStatus.DOWNLOADING)
        }

        fun getSuccessTaskCount(): Int {
            return getStatusTaskCount(DownloadStatus.SUCCESS)
        }

        fun getFailedTaskCount(): Int {
            return getStatusTaskCount(DownloadStatus.FAILED)
        }

        /**
         * Ignores SUCCESS and FAILED tasks. A model whose tasks have all ended counts as not
         * running.
         */
        @Synchronized
        fun isRun(): Boolean {
            return getIdleTaskCount() > 0 || getDownloadingTaskCount() > 0
        }

        /**
         * Inclusive on both ends: start=3, end=5 queues chapters 3, 4 and 5. If start is greater
         * than end, nothing is queued.
         */
        @Synchronized
        fun addDownload(start: Int, end: Int) {
            for (i in start..end) {
                checkAddTask(i)
            }
        }

        @Synchronized
        fun addDownload(chapterIndexList: IntArray) {
            for (index in chapterIndexList) {
                checkAddTask(index)
            }
        }


        private fun getFirstIdleTask(): CacheTask? {
            downloadTasks.forEach {
                if (DownloadStatus.IDLE == it.status) {
                    return it
                }
            }
            return null
        }

        /**
         * An existing task for the index is reused. A FAILED one goes back to IDLE with its retry
         * count cleared, while IDLE, DOWNLOADING or SUCCESS tasks are left as they are. Only
         * unknown indexes create a new task.
         */
        private fun checkAddTask(index: Int) {
            var isHasTask = false
            val iterable = downloadTasks.iterator()
            while (iterable.hasNext()) {
                val it = iterable.next()
                if (it.chapterIndex == index) {
                    isHasTask = true
                    if (DownloadStatus.FAILED == it.status) {
                        it.status = DownloadStatus.IDLE
                        it.retryCount = 0
                    }
                    break
                }
            }
            if (!isHasTask) {
                downloadTasks.add(CacheTask(index))
            }
        }

        /**
         * Counting is not synchronized, so the set may change while it is being iterated. Any
         * exception is logged and the count reached so far is returned.
         */
        private fun getStatusTaskCount(status: DownloadStatus): Int {
            var count = 0
            try {
                downloadTasks.forEach {
                    if (status == it.status) {
                        count++
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return count
        }

        /**
         * Marks the tasks as done and broadcasts their chapter indexes in one event.
         */
        @Synchronized
        private fun onSuccess(cacheTasks: LinkedHashSet<CacheTask>) {
            val taskIds = arrayListOf<Int>()
            cacheTasks.forEach {
                it.status = DownloadStatus.SUCCESS
                taskIds.add(it.chapterIndex)
            }
            ChapterUpProgressEvent.postCacheSuccessEvent(taskIds)
        }

        /**
         * Each call adds one retry. Below 3 the task goes back to IDLE for another attempt; at 3,
         * or at once when ignoreRetry is set, it becomes FAILED with retryCount pinned to 3.
         * Example: a transcode task fails twice (1, then 2, IDLE both times), and a third failure
         * makes it FAILED.
         */
        @Synchronized
        private fun onError(cacheTasks: LinkedHashSet<CacheTask>, ignoreRetry: Boolean = false) {
            cacheTasks.forEach {
                it.retryCount++
                it.status = if (ignoreRetry || it.retryCount >= 3) {
                    it.retryCount = 3
                    DownloadStatus.FAILED
                } else {
                    DownloadStatus.IDLE
                }
            }
        }

        @Synchronized
        internal fun onFinally() {
            // Only acts once the queue is drained. While any task is idle or downloading, the call
            // does nothing.
            if (getIdleTaskCount() <= 0 && getDownloadingTaskCount() <= 0) {
                try {
                    val result = String.format(
                        StringUtil.getString(R.string.sdk_novel_tv_download_complete_format),
                        getSuccessTaskCount(),
                        getFailedTaskCount()
                    )
                    if (isNeedToast) {
                        appCtx.toastOnUi("${book.name} $result")
                    }
                    // A single failed chapter makes the whole batch report "fail".
                    val status = if (getFailedTaskCount() > 0) "fail" else "succeed"
                    ReadTrackEvent.postEvent(
                        "Reader_download_outcome", mapOf(
                            "status" to status
                        )
                    )
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                // Removing the model means a later getOrCreate for this URL reads the book again
                // and starts with an empty task set.
                cacheBookMap.remove(book.bookUrl)
            }
        }

        /**
         * Returns false only in transcode mode when no idle task is left. Every other path returns
         * true, even when the batch had nothing left to fetch or ended in errors.
         */
        @Synchronized
        fun download(scope: CoroutineScope, context: CoroutineContext): Boolean {
            // Transcode mode starts at most one chapter per call, namely the earliest idle task.
            if (isTranscode) {
                val transcodeCacheTasks = getFirstIdleTask()
                if (transcodeCacheTasks == null) {
                    onFinally()
                    return false
                }
                try {
                    val chapterIndex = transcodeCacheTasks.chapterIndex
                    val chapterContent = appDb.chapterContentDao.getChapter(
                        book.bookUrl,
                        chapterIndex
                    )
                    // Content that is already stored counts as a success. The method then
                    // recurses, skipping all cached chapters until one needs fetching or the queue
                    // is empty.
                    if (chapterContent != null) {
                        transcodeCacheTasks.status = DownloadStatus.SUCCESS
                        return download(scope, context)
                    }
                    val downloadBookChapter =
                        appDb.bookChapterDao.getChapter(book.bookUrl, chapterIndex)
                    // A chapter missing from the catalogue is also marked SUCCESS, not FAILED, and
                    // skipped the same way.
                    if (downloadBookChapter == null) {
                        transcodeCacheTasks.status = DownloadStatus.SUCCESS
                        return download(scope, context)
                    }
                    transcodeCacheTasks.status = DownloadStatus.DOWNLOADING
                    internalTranscodeDownload(book.bookUrl, transcodeCacheTasks, downloadBookChapter)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    // Local errors go through the normal retry count, so this chapter can be tried
                    // again up to three times.
                    onError(linkedSetOf(transcodeCacheTasks))
                    onFinally()
                }
            } else {
                // Batch mode claims every idle task at once by marking it DOWNLOADING, so a
                // concurrent call will not pick the same chapters.
                val idleTasks = linkedSetOf<CacheTask>()
                val idleTasksChapterIndexList = arrayListOf<Int>()
                try {
                    downloadTasks.forEach {
                        if (DownloadStatus.IDLE == it.status) {
                            it.status = DownloadStatus.DOWNLOADING
                            idleTasks.add(it)
                            idleTasksChapterIndexList.add(it.chapterIndex)
                        }
                    }
                    val list = appDb.chapterContentDao
                        .getHasChapterContentChapterIndexList(book.bookUrl, idleTasksChapterIndexList)
                    // Chapters whose content is already in the database are marked done and left
                    // out of the request.
                    list?.let { chapterIndexList ->
                        val completeCaches = linkedSetOf<CacheTask>()
                        idleTasks.forEach {
                            if (chapterIndexList.contains(it.chapterIndex)) {
                                it.status = DownloadStatus.SUCCESS
                                completeCaches.add(it)
                            }
                        }
                        idleTasks.removeAll(completeCaches)
                    }
                    if (idleTasks.isEmpty()) {
                        onFinally()
                    } else {
                        val bookChapterList = appDb.bookChapterDao.getChapterList(
                            book.bookUrl, idleTasks.map { it.chapterIndex }
                        )
                        // Without catalogue entries no chapter URLs can be sent, so the whole
                        // batch fails with no retry.
                        if (bookChapterList.isNullOrEmpty()) {
                            onError(idleTasks, true)
                            onFinally()
                        } else {
                            internalDownload(
                                book.bookUrl,
                                idleTasks,
                                bookChapterList,
                                0
                            )
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    // Any exception in batch preparation fails every claimed task outright, not
                    // just one.
                    onError(idleTasks, true)
                    onFinally()
                }
            }
            return true
        }

        /**
         * Network retry loop for a whole batch. A failed request calls this again with retryCount
         * + 1, so calls 0, 1 and 2 reach the server and the call with 3 fails all the tasks. These
         * batch retries are separate from the per-task retryCount.
         */
        private fun internalDownload(
            bookId: String,
            idleTasks: LinkedHashSet<CacheTask>,
            bookChapterList: List<BookChapter>,
            retryCount: Int,
        ) {
            if (retryCount >= 3) {
                // 重试超上限
                onError(idleTasks, true)
                onFinally()
                return
            }
            // Runs the request through ReadBookManager. On success, the chapters near the reader's
            // position are pushed to the reader, then onFinally checks whether the queue is
            // drained.
            ReadBookManager.launchFilterResult(
                block = {
                    internalDownloadRequest(bookId, idleTasks, bookChapterList)
                },
                success = { downloadContentList ->
                    downloadContentList?.let {
                        downloadFinish(bookId, it)
                    }
                    onFinally()
                },
                error = {
                    LogUtils.d("internalDownload error : ${it.message}")
                    internalDownload(bookId, idleTasks, bookChapterList, retryCount + 1)
                }
            )
        }

        /**
         * Fetches the batch, stores it and settles the task statuses. It returns only the stored
         * chapters within one of the reader's current chapter.
         */
        private suspend fun internalDownloadRequest(
            bookId: String,
            idleTasks: LinkedHashSet<CacheTask>,
            bookChapterList: List<BookChapter>,
        ): ApiResponse<List<ChapterContent>> {
            val apiResponse = ApiResponse<List<ChapterContent>>()
            val chapterIdList = StringBuilder()
            // Joins the chapter URLs with commas and no trailing comma: a, b, c becomes "a,b,c".
            bookChapterList.forEachIndexed { index, bookChapter ->
                if (index >= bookChapterList.size - 1) {
                    chapterIdList.append("${bookChapter.url}")
                } else {
                    chapterIdList.append("${bookChapter.url},")
                }
            }
            LogUtils.d("正版书开始下载 : $chapterIdList")
            val response =
                BookApiUtil.getLongTimeoutRetrofitApi().downloadContent(
                    DownloadContentReq(bookId, chapterIdList.toString())
                )
            LogUtils.d("正版书下载结束 : ${response?.data?.size}")
            val downloadContentList = response?.data
            if (downloadContentList.isNullOrEmpty()) {
                return apiResponse
            }
            val needInsertList = arrayListOf<ChapterContent>()
            // Blank content, and chapter IDs that match none of the requested chapters, are
            // dropped. Their tasks then end up in failedTasks below.
            downloadContentList.forEach { downloadContent ->
                if (downloadContent.content.isNullOrBlank()) {
                    return@forEach
                }
                val bookChapter = bookChapterList.find { it.url == downloadContent.chapterId } ?: return@forEach
                needInsertList.add(
                    ChapterContent(
                        bookChapter.url, downloadContent.bookName, bookChapter.title,
                        downloadContent.content, book.bookUrl, bookChapter.index
                    )
                )
                LogUtils.d("ChapterContent : ${needInsertList.size}")
            }
            appDb.chapterContentDao.insert(needInsertList)
            val needUpdateChapterIdList = arrayListOf<String>()
            val needUpdateChapterContentList = arrayListOf<ChapterContent>()
            needInsertList.forEach {
                needUpdateChapterIdList.add(it.chapterUrl)
                val currChapterIndex = ReadBookManager.durChapterIndex
                // Keeps the reader's current chapter and its two neighbours: with durChapterIndex
                // 10, chapters 9 to 11 are kept.
                if (currChapterIndex - 1 <= it.index && it.index <= currChapterIndex + 1) {
                    needUpdateChapterContentList.add(it)
                }
            }
            appDb.bookChapterDao.updatePayDownloadStatus(
                bookId, false, true, needUpdateChapterIdList
            )
            // Tasks are matched to stored content by chapter index. Whatever the server did not
            // return is failed with no retry, so the outer retry loop only covers request errors.
            val successTasks = LinkedHashSet(idleTasks.filter { cacheTask ->
                needInsertList.any { cacheTask.chapterIndex == it.index }
            })
            val failedTasks = LinkedHashSet(idleTasks.filter { cacheTask ->
                !(needInsertList.any { cacheTask.chapterIndex == it.index })
            })
            onSuccess(successTasks)
            onError(failedTasks, true)

            needInsertList.clear()
            apiResponse.code = 200
            apiResponse.data = needUpdateChapterContentList
            return apiResponse
        }

        /**
         * Asks the transcode SDK for one chapter. Storing the result runs through ReadBookManager,
         * and each outcome ends by settling this single task.
         */
        private fun internalTranscodeDownload(
            bookUrl: String,
            cacheTask: CacheTask,
            chapter: BookChapter
        ) {
            XATSCodeSDK.getInstanceSdk()
                .obtainBooksCurrentCatalogueContent(chapter.url,
                    object : IBooksTransContentCallback {
                        override fun onSuccess(result: XAContent) {
                            // A result counts as usable if either the content or the chapter name
                            // is non-blank.
                            if (result.content.isNotBlank() || result.chapterName.isNotBlank()) {
                                ReadBookManager.launchFilterResult(
                                    block = {
                                        transcodeDownloadUpdateLocal(
                                            bookUrl,
                                            cacheTask,
                                            chapter,
                                            result
                                        )
                                    },
                                    success = { downloadContentList ->
                                        downloadContentList?.let {
                                            downloadFinish(bookUrl, it)
                                        }
                                        onFinally()
                                    },
                                    error = {
                                        onError(Throwable("存储失败"))
                                    }
                                )
                            } else {
                                // An empty result goes through the same callback onError path,
                                // which counts a retry for the task.
                                onError(Throwable("空内容"))
                            }
                        }

                        override fun onError(throwable: Throwable) {
                            LogUtils.d("转码失败" + chapter.url + "onError" + throwable.message)
                            // Here the argument is a set, so the call goes to the model's onError,
                            // not to the callback override. The task returns to IDLE until its
                            // third failure.
                            onError(linkedSetOf(cacheTask))
                            onFinally()
                        }
                    })
        }


        /**
         * Stores the single transcoded chapter, flags it as downloaded in the catalogue and marks
         * its task done. It returns the stored item whatever the reader's position.
         */
        internal fun transcodeDownloadUpdateLocal(
            bookUrl: String,
            cacheTask: CacheTask,
            chapter: BookChapter,
            xaContent: XAContent
        ): ApiResponse<List<ChapterContent>> {
            val apiResponse = ApiResponse<List<ChapterContent>>()
            val chapterContent = ChapterContent(
                chapter.url, xaContent.bookName, xaContent.chapterName, xaContent.content,
                book.bookUrl, chapter.index
            )
            val needInsertList = arrayListOf(chapterContent)
            appDb.chapterContentDao.insert(needInsertList)
            appDb.bookChapterDao.updatePayDownloadStatus(
                bookUrl, false, true, arrayListOf(chapterContent.chapterUrl)
            )
            onSuccess(LinkedHashSet(linkedSetOf(cacheTask)))
            apiResponse.code = 200
            apiResponse.data = needInsertList
            return apiResponse
        }

        /**
         * Only acts when the reader has this same book open. Each chapter must be within one of
         * the current chapter and have a matching catalogue entry by URL before it is handed to
         * ReadBookManager.contentLoadFinish.
         */
        internal fun downloadFinish(
            bookUrl: String,
            needUpdateChapterContentList: List<ChapterContent>,
            resetPageOffset: Boolean = false
        ) {
            try {
                if (ReadBookManager.book?.bookUrl == book.bookUrl) {
                    if (needUpdateChapterContentList.isNullOrEmpty()) {
                        return
                    }
                    val bookChapterIndexList = arrayListOf<Int>()
                    needUpdateChapterContentList.forEachIndexed { index, it ->
                        val currChapterIndex = ReadBookManager.durChapterIndex
                        if (currChapterIndex - 1 <= it.index && it.index <= currChapterIndex + 1) {
                            bookChapterIndexList.add(it.index)
                        }
                    }
                    if (bookChapterIndexList.isNullOrEmpty()) {
                        return
                    }
                    val bookChapterList =
                        appDb.bookChapterDao.getChapterList(bookUrl, bookChapterIndexList)
                    if (bookChapterList.isNullOrEmpty()) {
                        return
                    }
                    needUpdateChapterContentList.forEachIndexed { index, it ->
                        val bookChapter = bookChapterList.find { value ->
                            it.chapterUrl == value.url
                        }
                        if (bookChapter != null) {
                            ReadBookManager.contentLoadFinish(
                                false,
                                book,
                                bookChapter,
                                it.content,
                                resetPageOffset
                            )
                        }
                    }
                }
            } catch (e: Throwable) {
                // Errors while pushing to the reader are only logged. The content is already
                // stored, so task statuses stay as they are.
                e.printStackTrace()
            }
        }

    }

}
