/*
 * Moves TransCodeBookShelfEntity objects to and from the TRANS_CODE_BOOK_SHELF_ENTITY table for
 * greenDAO's AbstractDao. Static methods create or drop the table. Each write binds sixteen values
 * onto a prepared statement, and each query row is turned back into an entity by column offset.
 * Property ordinals, table columns, bind indexes and constructor parameters all follow one order:
 * the bind index is the ordinal plus one, and the cursor column is offset plus ordinal. A row's
 * key is its id, which an insert fills in from SQLite's row id.
 */
package com.evnevan.bookstore.data.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TRANS_CODE_BOOK_SHELF_ENTITY".
 */
public class TransCodeBookShelfEntityDao extends AbstractDao<TransCodeBookShelfEntity, Long> {

    /**
     * Table name shared by callers; createTable and dropTable repeat it literally, so a rename
     * must change all three places.
     */
    public static final String TABLENAME = "TRANS_CODE_BOOK_SHELF_ENTITY";

    /**
     * Properties of entity TransCodeBookShelfEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property lists ordinal, Java type, field name, primary-key flag and column name,
         * and the ordinal equals the column's position in createTable and in readEntity. Id is the
         * only primary key and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookType = new Property(1, int.class, "bookType", false, "BOOK_TYPE");
        public final static Property BookId = new Property(2, String.class, "bookId", false, "BOOK_ID");
        public final static Property BookName = new Property(3, String.class, "bookName", false, "BOOK_NAME");
        public final static Property CoverUrl = new Property(4, String.class, "coverUrl", false, "COVER_URL");
        public final static Property IsFinish = new Property(5, String.class, "isFinish", false, "IS_FINISH");
        public final static Property ChapterName = new Property(6, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property CatalogUrl = new Property(7, String.class, "catalogUrl", false, "CATALOG_URL");
        public final static Property CurrentChapterUrl = new Property(8, String.class, "currentChapterUrl", false, "CURRENT_CHAPTER_URL");
        public final static Property NextUrl = new Property(9, String.class, "nextUrl", false, "NEXT_URL");
        public final static Property PreUrl = new Property(10, String.class, "preUrl", false, "PRE_URL");
        public final static Property LocalPath = new Property(11, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property LocalType = new Property(12, String.class, "localType", false, "LOCAL_TYPE");
        public final static Property LastReadTime = new Property(13, long.class, "lastReadTime", false, "LAST_READ_TIME");
        public final static Property BackBgIndex = new Property(14, int.class, "backBgIndex", false, "BACK_BG_INDEX");
        public final static Property IsSetBackBg = new Property(15, boolean.class, "isSetBackBg", false, "IS_SET_BACK_BG");
    }


    /**
     * Builds a DAO without a session; DaoSession uses the session-taking constructor below.
     */
    public TransCodeBookShelfEntityDao(DaoConfig config) {
        super(config);
    }

    public TransCodeBookShelfEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL columns and object fields get nullable TEXT; the boolean
        // goes into an INTEGER column as 1 or 0.
        db.execSQL("CREATE TABLE " + constraint + "\"TRANS_CODE_BOOK_SHELF_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"BOOK_TYPE\" INTEGER NOT NULL," + // 1: bookType
                "\"BOOK_ID\" TEXT," + // 2: bookId
                "\"BOOK_NAME\" TEXT," + // 3: bookName
                "\"COVER_URL\" TEXT," + // 4: coverUrl
                "\"IS_FINISH\" TEXT," + // 5: isFinish
                "\"CHAPTER_NAME\" TEXT," + // 6: chapterName
                "\"CATALOG_URL\" TEXT," + // 7: catalogUrl
                "\"CURRENT_CHAPTER_URL\" TEXT," + // 8: currentChapterUrl
                "\"NEXT_URL\" TEXT," + // 9: nextUrl
                "\"PRE_URL\" TEXT," + // 10: preUrl
                "\"LOCAL_PATH\" TEXT," + // 11: localPath
                "\"LOCAL_TYPE\" TEXT," + // 12: localType
                "\"LAST_READ_TIME\" INTEGER NOT NULL," + // 13: lastReadTime
                "\"BACK_BG_INDEX\" INTEGER NOT NULL," + // 14: backBgIndex
                "\"IS_SET_BACK_BG\" INTEGER NOT NULL );"); // 15: isSetBackBg
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRANS_CODE_BOOK_SHELF_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TransCodeBookShelfEntity entity) {
        // Null fields are skipped rather than bound, so this reset is what turns them into SQL
        // NULL; without it, a value left from the previous entity would stay bound at that index.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so on insert SQLite assigns the key itself.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBookType());

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(3, bookId);
        }

        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(4, bookName);
        }

        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(5, coverUrl);
        }

        String isFinish = entity.getIsFinish();
        if (isFinish != null) {
            stmt.bindString(6, isFinish);
        }

        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(7, chapterName);
        }

        String catalogUrl = entity.getCatalogUrl();
        if (catalogUrl != null) {
            stmt.bindString(8, catalogUrl);
        }

        String currentChapterUrl = entity.getCurrentChapterUrl();
        if (currentChapterUrl != null) {
            stmt.bindString(9, currentChapterUrl);
        }

        String nextUrl = entity.getNextUrl();
        if (nextUrl != null) {
            stmt.bindString(10, nextUrl);
        }

        String preUrl = entity.getPreUrl();
        if (preUrl != null) {
            stmt.bindString(11, preUrl);
        }

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(12, localPath);
        }

        String localType = entity.getLocalType();
        if (localType != null) {
            stmt.bindString(13, localType);
        }
        stmt.bindLong(14, entity.getLastReadTime());
        stmt.bindLong(15, entity.getBackBgIndex());
        // The boolean is written as 1 or 0, which matches the read side, where any nonzero value
        // means true.
        stmt.bindLong(16, entity.getIsSetBackBg() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TransCodeBookShelfEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBookType());

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(3, bookId);
        }

        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(4, bookName);
        }

        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(5, coverUrl);
        }

        String isFinish = entity.getIsFinish();
        if (isFinish != null) {
            stmt.bindString(6, isFinish);
        }

        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(7, chapterName);
        }

        String catalogUrl = entity.getCatalogUrl();
        if (catalogUrl != null) {
            stmt.bindString(8, catalogUrl);
        }

        String currentChapterUrl = entity.getCurrentChapterUrl();
        if (currentChapterUrl != null) {
            stmt.bindString(9, currentChapterUrl);
        }

        String nextUrl = entity.getNextUrl();
        if (nextUrl != null) {
            stmt.bindString(10, nextUrl);
        }

        String preUrl = entity.getPreUrl();
        if (preUrl != null) {
            stmt.bindString(11, preUrl);
        }

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(12, localPath);
        }

        String localType = entity.getLocalType();
        if (localType != null) {
            stmt.bindString(13, localType);
        }
        stmt.bindLong(14, entity.getLastReadTime());
        stmt.bindLong(15, entity.getBackBgIndex());
        stmt.bindLong(16, entity.getIsSetBackBg() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TransCodeBookShelfEntity readEntity(Cursor cursor, int offset) {
        TransCodeBookShelfEntity entity = new TransCodeBookShelfEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // bookType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bookName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // coverUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // isFinish
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // chapterName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // catalogUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // currentChapterUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // nextUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // preUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // localPath
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // localType
            cursor.getLong(offset + 13), // lastReadTime
            cursor.getInt(offset + 14), // backBgIndex
            cursor.getShort(offset + 15) != 0 // isSetBackBg
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TransCodeBookShelfEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookType(cursor.getInt(offset + 1));
        entity.setBookId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCoverUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsFinish(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChapterName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCatalogUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCurrentChapterUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNextUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPreUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLocalPath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLocalType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLastReadTime(cursor.getLong(offset + 13));
        entity.setBackBgIndex(cursor.getInt(offset + 14));
        // Comparing the short with 0 turns the stored 1 or 0 back into the boolean.
        entity.setIsSetBackBg(cursor.getShort(offset + 15) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(TransCodeBookShelfEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TransCodeBookShelfEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TransCodeBookShelfEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
