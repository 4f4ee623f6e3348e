/*
 * Imports a user-picked .txt or .pdf file into the local book database. registerImport ties a
 * document picker to an activity, and openImport starts it. Each picked Uri goes through
 * checkImport to localImport, which resolves a file name, refuses names already stored, gets a
 * local path and hands it to importBook. Text files are split into chapters and stored as a book,
 * its chapters and their bodies, while PDF files are stored as a book record only. The caller
 * learns the outcome through LocalImportCallback, as a success carrying the Book or a failure
 * message.
 */
package cn.dalletia.read.sdk.utils

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import cn.dalletia.read.sdk.base.GlobalScopeCallback
import cn.dalletia.read.sdk.callback.LocalImportCallback
import cn.dalletia.read.sdk.data.appDb
import cn.dalletia.read.sdk.data.enties.Book
import cn.dalletia.read.sdk.data.enties.BookChapter
import cn.dalletia.read.sdk.data.enties.ChapterContent
import cn.dalletia.read.sdk.net.base.ApiResponse
import com.dalletia.network.mvvm.net.IBaseResponse
import com.blankj.utilcode.util.FileUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import splitties.init.appCtx
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.nio.Buffer
import java.nio.CharBuffer
import java.util.regex.Pattern
import kotlin.math.min

object LocalImportUtil : CoroutineScope by MainScope(), GlobalScopeCallback {

    /**
     * True only for a non-null name ending in ".txt" in any letter case, so "NOTES.TXT" passes.
     */
    fun isTxt(filePath: String?): Boolean {
        filePath ?: return false
        return filePath.endsWith(".txt", true)
    }

    fun isPdf(filePath: String?): Boolean {
        filePath ?: return false
        return filePath.endsWith(".pdf", true)
    }

    /**
     * Any throw during registration is caught, reported to the callback and turned into a null
     * return. A cancelled pick yields a null Uri, which is reported as a failure rather than
     * imported.
     */
    fun registerImport(
        activity: FragmentActivity,
        callback: LocalImportCallback?
    ): ActivityResultLauncher<Array<String>>? {
        return try {
            activity.registerForActivityResult(ActivityResultContracts.OpenDocument()) {
                if (it == null) {
                    callback?.onFailed("No file has selected!")
                    return@registerForActivityResult
                }
                checkImport(it, callback)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            callback?.onFailed("Register for activity result failed : ${e.message}")
            null
        }
    }

    /**
     * Returns false only when launch throws. A null launcher does nothing and still returns true.
     * The picker is offered the PDF and plain-text MIME types.
     */
    fun openImport(
        launcher: ActivityResultLauncher<Array<String>>?
    ): Boolean {
        try {
            launcher?.launch(arrayOf("application/pdf", "text/plain"))
        } catch (e: Throwable) {
            e.printStackTrace()
            return false
        }
        return true
    }

    private fun checkImport(
        uri: Uri,
        callback: LocalImportCallback?
    ) {
        // localImport is the work. The second block gets the response data, where a non-null Book
        // means success, and the third gets the thrown error.
        launchFilterResult(
            { localImport(uri) },
            { if (it != null && callback != null) callback.onSuccess(it) else callback?.onFailed("Import failed") },
            { callback?.onFailed("Import failed: ${it.message}") }
        )
    }

    /**
     * Failure is signalled only through msg, because code and data are set only inside the
     * parsers. A name already known to bookDao is refused, so two different files with the same
     * name cannot both be imported.
     */
    private fun localImport(uri: Uri): IBaseResponse<Book> {
        val apiResponse = ApiResponse<Book>()
        PathUtil.getFilePath(uri)?.name?.also { bookName ->
            if (isTxt(bookName) || isPdf(bookName)) {
                if (appDb.bookDao.getBook(bookName) != null) {
                    apiResponse.msg = "Book is exists"
                } else {
                    FileUtil.getFilePath(appCtx, uri, bookName, true).apply {
                        if (FileUtil.fileIsExists(this)) {
                            importBook(bookName, this!!, apiResponse)
                        } else {
                            apiResponse.msg = "File is not exists"
                        }
                    }
                }
            } else {
                apiResponse.msg = "Not support this file mime type"
            }
        } ?: apply {
            apiResponse.msg = "File uri to path error !"
        }
        return apiResponse
    }

    private fun importBook(bookName: String, path: String, result: ApiResponse<Book>) {
        when {
            isTxt(bookName) -> {
                txtParseImport(bookName, path, result)
            }
            isPdf(bookName) -> {
                pdfParseImport(bookName, path, result)
            }
            else -> {
                result.msg = "Not support this file mime type"
            }
        }
    }

    /**
     * sourceBuilder collects the whole text so that bodies can be sliced from it. stringBuilder
     * holds only text not yet scanned, so a heading's offset is base plus its position in the
     * scanned window. The file at path is deleted after parsing, whether or not parsing succeeded.
     */
    private fun txtParseImport(bookName: String, path: String, result: ApiResponse<Book>) {
        val chapterList = ArrayList<BookChapter>()
        val contents = ArrayList<ChapterContent>()
        var fis: FileInputStream? = null
        var inputStreamReader: InputStreamReader? = null
        var reader: BufferedReader? = null
        try {
            fis = FileInputStream(File(path))
            val encoding = FileUtils.getFileCharsetSimple(path)
            inputStreamReader = InputStreamReader(fis, encoding)
            reader = BufferedReader(inputStreamReader)
            val size = 1024 * 5
            var read: Int
            val buffer = CharBuffer.allocate(size)
            val stringBuilder = StringBuilder()
            // A heading is a whole line in one of three forms: 第, then CJK characters or digits,
            // then 章; a number, whitespace and 1 to 30 more characters; or 正文 followed by 第…章.
            // MULTILINE lets ^ and $ match at every line.
            val pattern = Pattern.compile(
                "" +
                        "(^(第|([\\s*]第))[\\u4e00-\\u9fa50-9]{1,}章\\s{0,}.*[\\r\\n]*$)|" +
                        "(^[\\d]+\\s+.{1,30}[\\r\\n]*$)|" +
                        "(^正文\\s*第[\\u4e00-\\u9fa5]{0,6}章.*[\\n\\r]*$)",
                Pattern.MULTILINE
            )

            var index = 0
            val sourceBuilder = StringBuilder()
            // Offset of each heading in sourceBuilder, by chapter index.
            val starts = ArrayList<Int>()
            // The loop keeps going after end of input while text is still pending, so the final
            // unterminated line is scanned once, with end set to the whole remainder.
            while (reader.read(buffer).also { read = it } > 0 || stringBuilder.isNotEmpty()) {
                if (read > 0) {
                    (buffer as Buffer).flip()
                    stringBuilder.append(buffer, 0, read)
                    sourceBuilder.append(buffer)
                    (buffer as Buffer).clear()
                }
                // Only whole lines are matched; an unfinished last line waits for the next chunk.
                val end = if (read > 0) stringBuilder.lastIndexOf("\n") + 1 else stringBuilder.length
                // Example: after 12000 characters are read with 300 still pending, base is 11700,
                // so a match at window position 40 starts at 11740 in the full text.
                val base = sourceBuilder.length - stringBuilder.length
                val matcher = pattern.matcher(stringBuilder.substring(0, end))

                while (matcher.find()) {
                    matcher.group()?.let {
                        // Leading line breaks in a match are dropped from the title, and the start
                        // offset moves past them so the body begins at the heading text.
                        val title = it.replace(Regex("^[\n\r]+"), "")
                        starts.add(base + matcher.start() + it.length - title.length)
                        // The chapter url is the MD5 of the name and index, so the same book name
                        // and chapter order give the same ids.
                        val bookUrl = MD5Util.md5("${bookName}_${index}")
                        chapterList.add(
                            BookChapter(
                                url = bookUrl,
                                title = title,
                                bookUrl = bookName,
                                index = index,
                                isLocal = true
                            )
                        )
                        index++
                    }
                }
                // The matched lines are cleared so their headings are matched only once.
                stringBuilder.delete(0, end)
            }

            if (chapterList.isEmpty()) {
                // No chapter titles found: split the text into fixed-size chapters
                val chapterLength = 1000 * 2
                val length = sourceBuilder.length
                var end = 0
                while (end * chapterLength < length) {
                    val start = end * chapterLength
                    end += 1
                    val last = min(length, end * chapterLength)
                    val chapterContent = sourceBuilder.substring(start, last)
                    val bookUrl = MD5Util.md5("${bookName}_${end - 1}")
                    val title = "第 $end 章"
                    chapterList.add(
                        BookChapter(
                            url = bookUrl,
                            title = title,
                            bookUrl = bookName,
                            index = end - 1,
                            isLocal = true
                        )
                    )
                    contents.add(
                        ChapterContent(
                            chapterUrl = bookUrl,
                            bookUrl = bookName,
                            chapterName = title,
                            content = chapterContent,
                            bookName = bookName,
                            index = end - 1
                        )
                    )
                }
            } else {
                var last = 0
                chapterList.forEach { chapter ->
                    last += 1
                    val nextChapter = chapterList.getOrNull(last)
                    // A body runs from its heading to the next heading, or to the end of the
                    // text. Text before the first heading is in no chapter.
                    val textStart = starts[chapter.index]
                    val textEnd = nextChapter?.let { next ->
                        starts[next.index]
                    } ?: sourceBuilder.length
                    val chapterContent = sourceBuilder.substring(textStart, textEnd)
                    contents.add(
                        ChapterContent(
                            chapterUrl = chapter.url,
                            bookUrl = bookName,
                            chapterName = chapter.title,
                            content = chapterContent,
                            bookName = chapter.bookUrl,
                            index = chapter.index
                        )
                    )
                }
            }
            // contents is empty only for an empty file, which is reported as a parse failure and
            // stores nothing.
            if (contents.size > 0) {
                val book = Book().apply {
                    bookUrl = bookName
                    origin = "local_import"
                    originName = bookName
                    name = bookName
                    latestChapterTitle = chapterList.lastOrNull()?.title
                    totalChapterNum = chapterList.size
                }
                appDb.bookDao.insert(book)
                appDb.bookChapterDao.insert(chapterList)
                appDb.chapterContentDao.insert(contents)
                result.code = 200
                result.data = book
            } else {
                result.msg = "File parse exception"
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            result.msg = "File parse exception: ${e.message}"
        } finally {
            FileUtil.closeQuietly(fis, inputStreamReader, reader)
        }
        // Runs after the finally block, so the file is removed even when parsing threw.
        File(path).delete()
    }

    /**
     * Stores only a Book record, with no chapters, contents or chapter count. The file at path is
     * left in place.
     */
    private fun pdfParseImport(bookName: String, path: String, result: ApiResponse<Book>) {
        val book = Book().apply {
            bookUrl = bookName
            origin = "local_import"
            originName = bookName
            name = bookName
        }
        appDb.bookDao.insert(book)
        result.code = 200
        result.data = book
    }
}
