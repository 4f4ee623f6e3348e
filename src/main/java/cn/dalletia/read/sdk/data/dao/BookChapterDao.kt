/*
 * Room DAO for the book_chapters table. Rows are keyed by chapter url, but reads select by bookUrl
 * together with the chapter index, a title or a url list. Inserts replace any row with the same
 * url, and the update methods match rows by that url.
 */
package cn.dalletia.read.sdk.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import cn.dalletia.read.sdk.data.enties.BookChapter

@Dao
interface BookChapterDao {

    /**
     * REPLACE deletes any existing row with the same url before inserting, so re-saving a chapter
     * list overwrites its flags with the values passed in.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @JvmSuppressWildcards
    fun insert(bookChapter: List<BookChapter>)

    @Update
    fun upDate(vararg bookChapter: BookChapter)

    @Update
    @JvmSuppressWildcards
    fun upDateList(bookChapter: List<BookChapter>)

    @Query("SELECT * FROM book_chapters WHERE bookUrl = :bookUrl")
    @JvmSuppressWildcards
    fun getChapterList(bookUrl: String): List<BookChapter>

    /**
     * index is bracketed because INDEX is an SQL keyword; BETWEEN includes both ends, so start 3
     * and end 5 returns chapters 3, 4 and 5.
     */
    @Query("SELECT * FROM book_chapters WHERE bookUrl = :bookUrl and [index] between :start and :end")
    @JvmSuppressWildcards
    fun getChapterList(bookUrl: String, start: Int, end: Int): List<BookChapter>

    @Query("SELECT count(*) FROM book_chapters WHERE bookUrl = :bookUrl")
    fun getChapterCount(bookUrl: String): Int

    @Query("SELECT * FROM book_chapters WHERE bookUrl = :bookUrl and [index] in (:indexList)")
    @JvmSuppressWildcards
    fun getChapterList(bookUrl: String, indexList: List<Int>): List<BookChapter>

    /**
     * The window runs from 10 chapters before the current index to 20 after, both ends included:
     * currChapterIndex 50 gives indices 40 to 70. Only rows whose IsDownload equals the flag are
     * returned, and the default false selects chapters not yet downloaded.
     */
    @Query(
            "SELECT * FROM book_chapters " +
                "WHERE bookUrl = :bookUrl and [index] Between :currChapterIndex-10 and :currChapterIndex+20 " +
                "AND IsDownload = :isDownload"
    )
    @JvmSuppressWildcards
    fun getDownloadStatusChapterList(bookUrl: String, currChapterIndex: Int, isDownload: Boolean = false): List<BookChapter>

    /**
     * If several chapters of the book share a title, Room returns only the first row that SQLite
     * yields.
     */
    @Query("SELECT * FROM book_chapters WHERE bookUrl = :bookUrl and title = :title")
    fun getChapter(bookUrl: String, title: String): BookChapter?

    @Query("SELECT * FROM book_chapters WHERE bookUrl = :bookUrl and [index] = :index")
    fun getChapter(bookUrl: String, index: Int): BookChapter?

    @Query("update book_chapters set IsPay = :isPay, IsDownload = :isDownload where bookUrl = :bookUrl and url in (:chapterIdList)")
    @JvmSuppressWildcards
    fun updatePayDownloadStatus(bookUrl: String, isPay: Boolean, isDownload: Boolean, chapterIdList: List<String>)

}
