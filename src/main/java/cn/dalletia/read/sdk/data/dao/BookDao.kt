/*
 * Room DAO for the books table, keyed by bookUrl. Callers can insert, update and delete books and
 * list them by origin, in full, or as book urls only. Other queries give the book count, test
 * whether a url is stored, and list the books whose origin is not 'loc_book', sorted by name.
 */
package cn.dalletia.read.sdk.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import cn.dalletia.read.sdk.data.enties.Book

@Dao
interface BookDao {

    /**
     * A book with an existing bookUrl replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg book: Book)

    @Update
    fun update(vararg book: Book)

    @Query("DELETE FROM books WHERE bookUrl = :bookUrl")
    fun deleteBookByUrl(bookUrl: String)


    @Query("SELECT * FROM books WHERE bookUrl = :bookUrl")
    fun getBook(bookUrl: String): Book?

    @Query("SELECT * FROM books WHERE origin = :origin")
    @JvmSuppressWildcards
    fun getBooks(origin: String): List<Book>

    @Query("Select * from books")
    @JvmSuppressWildcards
    fun getAll(): List<Book>

    /**
     * The descending order puts the highest lastCheckTime first, and Room returns only that row;
     * the result is null when the table is empty.
     */
    @Query("SELECT * FROM books order by lastCheckTime DESC")
    fun getLastReadBook(): Book?

    @Query("SELECT count(*) FROM books")
    fun getAllBookCount(): Int

    @Query("SELECT bookUrl FROM books")
    fun getAllBookUrls(): List<String>

    /**
     * EXISTS yields 0 or 1, which Room maps to false or true.
     */
    @Query("select exists(select * from books where bookUrl = :bookUrl)")
    fun has(bookUrl: String): Boolean?

    @Query("select * from books where origin != 'loc_book' order by name")
    @JvmSuppressWildcards
    fun getWebBooks(): List<Book>
}
