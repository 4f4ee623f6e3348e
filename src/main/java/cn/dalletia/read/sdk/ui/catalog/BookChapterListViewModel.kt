/*
 * Loads a book's chapters and book record into LiveData for a catalog screen, either from the
 * local database or from a fresh remote catalogue. initChapterData reads stored chapters and marks
 * as downloaded each one whose url matches a stored chapter-content url. refreshChapterList
 * fetches the catalogue through either the transcode SDK callback or a Retrofit call, builds
 * BookChapter rows, flags downloads the same way, saves them and posts them. Both refresh paths
 * also set ReadBookManager.chapterSize to the fetched count.
 */
package cn.dalletia.read.sdk.ui.catalog

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.dalletia.read.sdk.base.BaseViewModel
import cn.dalletia.read.sdk.data.appDb
import cn.dalletia.read.sdk.data.enties.Book
import cn.dalletia.read.sdk.data.enties.BookChapter
import cn.dalletia.read.sdk.net.BookApiUtil
import cn.dalletia.read.sdk.ui.ReadBookManager
import cn.dalletia.read.sdk.utils.LogUtils

import com.xa.transcode.XATSCodeSDK
import com.xa.transcode.bean.XACatalog
import com.xa.transcode.maintranscode.IBooksCatalogueCallback

class BookChapterListViewModel(application: Application) :
    BaseViewModel(application) {

    /**
     * Set by initChapterData from the book table.
     */
    var bookData: MutableLiveData<Book> = MutableLiveData()
    /**
     * Each posted list already carries its isDownload flags, so observers need no further lookup.
     */
    var chapterData: MutableLiveData<List<BookChapter>> = MutableLiveData()

    fun initChapterData(bookUrlOrId: String) {
        execute {
            val chapterList = appDb.bookChapterDao.getChapterList(bookUrlOrId)
            val urlList: List<String> = appDb.chapterContentDao.getChapterUrlList(bookUrlOrId)
            // Every chapter is compared with every stored url, so the work grows with chapters
            // times urls. With chapters a, b, c and stored urls [b], only b is flagged.
            for (i in chapterList) {
                for (j in urlList) {
                    if (i.url == j) {
                        i.isDownload = true
                    }
                }
            }
            chapterData.postValue(chapterList)
        }
        // This lookup sits outside the execute block, so it runs on whichever thread calls
        // initChapterData; postValue accepts any thread.
        val book = appDb.bookDao.getBook(bookUrlOrId)
        bookData.postValue(book)
    }

    fun refreshChapterList(isTansCode: Boolean, bookUrlOrId: String) {
        execute {
            // The flag picks the source: the transcode SDK when true, the cached Retrofit API
            // otherwise.
            if (isTansCode) {
                XATSCodeSDK.getInstanceSdk()
                    .obtainBooksCatalogue(bookUrlOrId, object : IBooksCatalogueCallback {
                        override fun onSuccess(chapterInfos: MutableList<XACatalog>?) {
                            val chapterList = ArrayList<BookChapter>()
                            // A null list leaves chapterList empty, so chapterSize becomes 0 and
                            // an empty list is saved and posted.
                            chapterInfos?.forEachIndexed { index, chapterItem ->
                                //保存章节数据
                                val bookChapter = BookChapter().apply {
                                    this.bookUrl = bookUrlOrId
                                    this.url = chapterItem.url
                                    this.title = chapterItem.title
                                    // Indexes follow the order of the returned catalogue, starting
                                    // at 0.
                                    this.index = index
                                }
                                chapterList.add(bookChapter)
                            }
                            //设置章节数量
                            ReadBookManager.chapterSize = chapterList.size
                            val urlList = appDb.chapterContentDao.getChapterUrlList(bookUrlOrId)
                            for (i in chapterList) {
                                for (j in urlList) {
                                    if (i.url == j) {
                                        i.isDownload = true
                                    }
                                }
                            }
                            // Rows are stored before posting, so a later initChapterData reads the
                            // same list.
                            appDb.bookChapterDao.upDateList(chapterList)
                            chapterData.postValue(chapterList)
                        }

                        // Nothing is posted on failure, so observers keep the previous chapter
                        // list.
                        override fun onError(throwable: Throwable?) {
                            //章节刷新错误
                            LogUtils.e("转码书籍目录刷新失败")
                        }
                    })
            } else {
                launchFilterResult(
                    {
                        BookApiUtil.getCacheRetrofitApi()
                            .getChapterList(bookUrlOrId)
                    },
                    { body ->
                        val chapterList = ArrayList<BookChapter>()
                        // A null body or null listChapter gives an empty list, with the same
                        // effect as in the transcode branch.
                        body?.listChapter?.forEachIndexed { index, chapterItem ->
                            //保存章节数据
                            val bookChapter = BookChapter().apply {
                                this.bookUrl = bookUrlOrId
                                // The remote chapter id is stored as url, so download matching
                                // compares against ids here.
                                this.url = chapterItem.id
                                this.title = chapterItem.cname
                                this.index = index
                                // isPay is true only for exactly "Y"; any other value, including
                                // null, gives false.
                                this.isPay = chapterItem.isVip == "Y"
                            }
                            chapterList.add(bookChapter)
                        }
                        val urlList = appDb.chapterContentDao.getChapterUrlList(bookUrlOrId)
                        for (i in chapterList) {
                            for (j in urlList) {
                                if (i.url == j) {
                                    i.isDownload = true
                                }
                            }
                        }
                        ReadBookManager.chapterSize = chapterList.size
                        appDb.bookChapterDao.upDateList(chapterList)
                        chapterData.postValue(chapterList)
                    })
            }
        }
    }

}
