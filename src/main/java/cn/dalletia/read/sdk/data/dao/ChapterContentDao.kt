/*
 * Room DAO for the book_chapter_contents table, which stores downloaded chapter text keyed by
 * chapterUrl. A row can be read by its url or by bookUrl plus index. Other queries list a book's
 * rows or urls, or report which of a set of indices already have stored text.
 */
package cn.dalletia.read.sdk.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.dalletia.read.sdk.data.enties.ChapterContent

@Dao
interface ChapterContentDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg chapterContent: ChapterContent)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @JvmSuppressWildcards
    fun insert(chapterContent: List<ChapterContent>)

    /**
     * The primary key is not used in this lookup, so if two rows of one book share an index, only
     * the first is returned.
     */
    @Query("SELECT * FROM book_chapter_contents WHERE bookUrl = :bookUrl and [index] = :index")
    fun getChapter(bookUrl: String, index: Int): ChapterContent?

    @Query("SELECT * FROM book_chapter_contents WHERE chapterUrl = :chapterUrl")
    fun getChapter(chapterUrl: String): ChapterContent?

    @Query("SELECT * FROM book_chapter_contents WHERE bookUrl = :bookUrl")
    @JvmSuppressWildcards
    fun getChapterList(bookUrl: String): List<ChapterContent>

    @Query(
            "SELECT chapterUrl FROM book_chapter_contents " +
                "WHERE bookUrl = :bookUrl"
    )
    @JvmSuppressWildcards
    fun getChapterUrlList(bookUrl: String): List<String>

    /**
     * Returns only the requested indices that have a stored row: asking for 1, 2 and 3 when only
     * chapter 2 is stored gives a list holding 2.
     */
    @Query(
            "SELECT [index] FROM book_chapter_contents " +
                "WHERE bookUrl = :bookUrl and [index] in (:index)"
    )
    @JvmSuppressWildcards
    fun getHasChapterContentChapterIndexList(bookUrl: String, index: List<Int>): List<Int>
}
