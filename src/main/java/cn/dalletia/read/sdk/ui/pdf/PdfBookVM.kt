/*
 * Backs the PDF screen. It looks up a book by name, finds its file under the "novel_temp"
 * directory and publishes that file's URI. Page events update the counter text and the book's
 * fields in memory only. updateBook writes them to the database with a read timestamp.
 */
package cn.dalletia.read.sdk.ui.pdf

import android.app.Application
import android.net.Uri
import androidx.core.net.toUri
import androidx.lifecycle.MutableLiveData
import cn.dalletia.read.sdk.base.BaseViewModel
import cn.dalletia.read.sdk.data.enties.Book
import cn.dalletia.read.sdk.data.appDb
import cn.dalletia.read.sdk.utils.PathUtil
import java.io.File

class PdfBookVM(application: Application): BaseViewModel(application) {
    var book: Book? = null
        private set
    val finishOb = MutableLiveData<Boolean>()
    /**
     * Shows "0/0" until the PDF view reports its first page.
     */
    val pageFormat = MutableLiveData<String>("0/0")
    val pdfUri = MutableLiveData<Uri>()
    fun initData(bookName: String?) {
        // Any failure, including a database error, a non-PDF book or a missing file, is only
        // printed, and pdfUri stays unset.
        runCatching {
            book = appDb.bookDao.getBook(bookName ?: "")
            if (book?.isLocalPdf == true) {
                val savePath = PathUtil.getDir("novel_temp")
                // bookUrl is used as a file name relative to the temp directory.
                val file = File(savePath, book!!.bookUrl)
                if (file.exists()) {
                    pdfUri.value = file.toUri()
                } else {
                    throw RuntimeException("Pdf file not exists")
                }
            } else {
                throw RuntimeException("Book not exists")
            }
        }.onFailure {
            it.printStackTrace()
        }
    }

    // The current page and the page count are kept in the book's chapter fields.
    fun pageChanged(page: Int, pageCount: Int) {
        // Pages are zero-based, so page 0 of 12 is shown as "1/12".
        pageFormat.value = "${page + 1}/$pageCount"
        book?.durChapterIndex = page
        book?.totalChapterNum = pageCount
    }

    fun updateBook() {
        // With no book loaded, nothing is written.
        book?.let {
            it.durChapterTime = System.currentTimeMillis()
            appDb.bookDao.update(it)
        }
    }
}
