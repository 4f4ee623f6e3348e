/*
 * Defines the Room database for the SDK, at schema version 1, with four tables: books, chapters,
 * stored chapter text and text replacement rules. Each table is reached through its own DAO
 * accessor. createDatabase is the single builder: it opens the named file, applies the migrations
 * from DatabaseMigrations and attaches a callback that sets a Chinese locale when the file is
 * first created.
 */
package cn.dalletia.read.sdk.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import cn.dalletia.read.sdk.data.dao.BookChapterDao
import cn.dalletia.read.sdk.data.dao.BookDao
import cn.dalletia.read.sdk.data.dao.ChapterContentDao
import cn.dalletia.read.sdk.data.dao.ReplaceContentDao
import cn.dalletia.read.sdk.data.enties.Book
import cn.dalletia.read.sdk.data.enties.BookChapter
import cn.dalletia.read.sdk.data.enties.ChapterContent
import cn.dalletia.read.sdk.data.enties.ReplaceContentEntity
import java.util.Locale

@Database(
    entities = [Book::class, BookChapter::class, ChapterContent::class, ReplaceContentEntity::class],
    version = 1,
)
abstract class AppDatabase : RoomDatabase() {

    abstract val bookDao: BookDao
    abstract val bookChapterDao: BookChapterDao
    abstract val chapterContentDao: ChapterContentDao
    abstract val replaceContentDao: ReplaceContentDao

    companion object {
        private const val DATABASE_NAME = "sdk_xx_novel.db"

        /**
         * 数据库初始化
         */
        fun createDatabase(context: Context): AppDatabase {
            // allowMainThreadQueries lets every DAO call run on the UI thread without Room
            // throwing, so callers may query synchronously from anywhere.
            return Room.databaseBuilder(context, AppDatabase::class.java, DATABASE_NAME)
                .allowMainThreadQueries()
                .addMigrations(*DatabaseMigrations.migrations)
                .addCallback(dbCallback)
                .build()
        }

        /**
         * 回调
         */
        private val dbCallback: Callback = object : Callback() {

            // Room calls onCreate only when the database file is first created, so the Chinese
            // locale is applied to new files and is not reapplied when an existing file is opened.
            override fun onCreate(db: SupportSQLiteDatabase) {
                db.setLocale(Locale.CHINESE)
            }

            override fun onOpen(db: SupportSQLiteDatabase) {}
        }
    }
}
