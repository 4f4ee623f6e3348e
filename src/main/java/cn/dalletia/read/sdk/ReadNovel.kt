package cn.dalletia.read.sdk

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import cn.dalletia.read.sdk.callback.LocalImportCallback
import cn.dalletia.read.sdk.data.appDb
import cn.dalletia.read.sdk.data.enties.Book
import cn.dalletia.read.sdk.data.enties.BookChapter
import cn.dalletia.read.sdk.data.enties.ReplaceContentEntity
import cn.dalletia.read.sdk.event.AddShelfEvent
import cn.dalletia.read.sdk.event.LoadAdEvent
import cn.dalletia.read.sdk.event.ReadAloudEvent
import cn.dalletia.read.sdk.exception.ReadNovelSdkNotInitializedException
import cn.dalletia.read.sdk.ui.ReadBookActivity
import cn.dalletia.read.sdk.ui.ReadBookManager
import cn.dalletia.read.sdk.ui.pdf.PdfBookActivity
import cn.dalletia.read.sdk.utils.LocalImportUtil
import cn.dalletia.read.sdk.widget.ReadNovelPreLoadCallBack
import com.dalletia.network.runtime.cache.lru.LruCacheManager
import com.xa.transcode.XATSCodeSDK
import com.xa.transcode.bean.XACatalog
import com.xa.transcode.maintranscode.IBooksCatalogueCallback
import splitties.init.appCtx
import java.io.File

/** The reader SDK behind [ReadNovelSdk]: configuration, host callback, opening books and the replacement rules. */
class ReadNovel : ReadNovelImp {
    private var config: ReadNovelConfig? = null
    private var callBack: ReadNovelCallBack? = null

    override fun init(config: ReadNovelConfig) {
        this.config = config
        LruCacheManager.init(File(appCtx.cacheDir, "read_sdk_cache"), 1)
    }

    override fun setSeesion(session: String) {
        config().session = session
    }

    override fun withBookCover(bookCover: String): ReadNovelImp {
        ReadBookManager.bookCover = bookCover
        return this
    }

    override fun registerListener(listener: ReadNovelCallBack) {
        callBack = listener
    }

    fun callback(): ReadNovelCallBack? = callBack

    override fun config(): ReadNovelConfig = config ?: throw ReadNovelSdkNotInitializedException()

    private fun startRead(activity: Activity, bookUrl: String, transCode: Boolean, chapterId: String? = null, isAddShelf: Boolean = false) {
        activity.startActivity(Intent(activity, ReadBookActivity::class.java).apply {
            putExtra("READ_BOOK_INTENT_TYPE", transCode)
            putExtra("READ_BOOK_URL", bookUrl)
            putExtra("READ_BOOK_INTENT_IS_ADD_SHELF", isAddShelf)
            chapterId?.let { putExtra("READ_BOOK_CHAPTER_ID", it) }
        })
    }

    override fun openTransCodeBook(activity: Activity, bookUrl: String) = startRead(activity, bookUrl, true)

    override fun openLocalImportBook(activity: Activity, bookUrl: String, language: Int) {
        ReadBookManager.language = language
        if (appDb.bookDao.getBook(bookUrl)?.isLocalPdf == true) PdfBookActivity.start(activity, bookUrl)
        else startRead(activity, bookUrl, false, isAddShelf = true)
    }

    override fun openBook(activity: Activity, booId: String, language: Int) = openBook(activity, booId, language, false)

    override fun openBook(activity: Activity, booId: String, language: Int, isAddShelf: Boolean) {
        ReadBookManager.language = language
        startRead(activity, booId, false, isAddShelf = isAddShelf)
    }

    override fun openBook(activity: Activity, booId: String, chapterId: String, language: Int) =
        openBook(activity, booId, chapterId, language, false)

    override fun openBook(activity: Activity, booId: String, chapterId: String, language: Int, isAddShelf: Boolean) {
        ReadBookManager.language = language
        startRead(activity, booId, false, chapterId, isAddShelf)
    }

    override fun proLoadTransCodeBook(url: String, callBack: ReadNovelPreLoadCallBack?) {
        if (appDb.bookChapterDao.getChapterCount(url) > 0) {
            callBack?.success()
            return
        }
        XATSCodeSDK.getInstanceSdk().obtainBooksCatalogue(url, object : IBooksCatalogueCallback {
            override fun onSuccess(catalogs: MutableList<XACatalog>?) {
                if (catalogs.isNullOrEmpty()) {
                    callBack?.error()
                    return
                }
                appDb.bookDao.insert(Book(bookUrl = url, totalChapterNum = catalogs.size))
                appDb.bookChapterDao.insert(catalogs.mapIndexed { index, item ->
                    BookChapter(url = item.url, title = item.title, bookUrl = url, index = index)
                })
                callBack?.success()
            }

            override fun onError(throwable: Throwable?) {
                callBack?.error()
            }
        })
    }

    override fun getBookCatalogByBookUrlOrId(urlOrId: String): List<BookChapter> = appDb.bookChapterDao.getChapterList(urlOrId)

    override fun addShelfSuccess() = AddShelfEvent.postAddShelfStatus(AddShelfEvent())

    override fun deleteTransCodeBook(url: String) = appDb.bookDao.deleteBookByUrl(url)

    override fun loadRewardAd() = LoadAdEvent.postLoadRewardEvent(LoadAdEvent())

    override fun loadInterAd() = LoadAdEvent.postLoadInterAdEvent(LoadAdEvent())

    override fun registerImport(activity: FragmentActivity, callback: LocalImportCallback?): ActivityResultLauncher<Array<String>>? =
        LocalImportUtil.registerImport(activity, callback)

    override fun openImport(launcher: ActivityResultLauncher<Array<String>>?) {
        LocalImportUtil.openImport(launcher)
    }

    override fun queryAllReplaceContent(): MutableList<ReplaceContentEntity> = appDb.replaceContentDao.queryAll()

    override fun addReplaceContent(originContent: String, replaceContent: String): Boolean {
        appDb.replaceContentDao.insertOrUpdate(ReplaceContentEntity(originContent, replaceContent))
        ReadAloudEvent.postReplaceContentChangeEvent()
        return true
    }

    override fun deleteByOriginalContent(originalContent: String): Boolean {
        appDb.replaceContentDao.deleteByOriginContent(originalContent)
        ReadAloudEvent.postReplaceContentChangeEvent()
        return true
    }

    override fun updateByOriginalContent(newOriginContent: String, replaceContent: String, oldOriginalContent: String): Boolean {
        appDb.replaceContentDao.updateByOriginContent(newOriginContent, replaceContent, oldOriginalContent)
        ReadAloudEvent.postReplaceContentChangeEvent()
        return true
    }
}
