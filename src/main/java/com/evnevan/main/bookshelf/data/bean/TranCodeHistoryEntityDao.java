/*
 * Maps transcoding-history entities to TRAN_CODE_HISTORY_ENTITY through greenDAO. createTable and
 * dropTable manage the schema, bindValues copies an entity into a statement for insert or update,
 * and readKey and the two readEntity methods rebuild keys and entities from cursor rows.
 * updateKeyAfterInsert writes the new row id back. All of these share one column order, with id at
 * 0 and lastReadTime at 9, so Properties, the CREATE statement, the 1-based bind indexes and the
 * 0-based cursor offsets must be changed together.
 */
package com.evnevan.main.bookshelf.data.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.evnevan.bookstore.data.bean.DaoSession;

/**
 * DAO for table "TRAN_CODE_HISTORY_ENTITY".
 */
public class TranCodeHistoryEntityDao extends AbstractDao<TranCodeHistoryEntity, Long> {

    public static final String TABLENAME = "TRAN_CODE_HISTORY_ENTITY";

    /**
     * Properties of entity TranCodeHistoryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals here equal the cursor offsets the readers use; moving a property without moving
         * its column would read the wrong fields.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookName = new Property(1, String.class, "bookName", false, "BOOK_NAME");
        public final static Property CatalogUrl = new Property(2, String.class, "catalogUrl", false, "CATALOG_URL");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property Date = new Property(4, String.class, "date", false, "DATE");
        public final static Property ChapterName = new Property(5, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property CurrentChapterUrl = new Property(6, String.class, "currentChapterUrl", false, "CURRENT_CHAPTER_URL");
        public final static Property NextUrl = new Property(7, String.class, "nextUrl", false, "NEXT_URL");
        public final static Property PreUrl = new Property(8, String.class, "preUrl", false, "PRE_URL");
        /**
         * Uses long.class rather than Long because the column is NOT NULL and the entity field is
         * primitive.
         */
        public final static Property LastReadTime = new Property(9, long.class, "lastReadTime", false, "LAST_READ_TIME");
    }


    public TranCodeHistoryEntityDao(DaoConfig config) {
        super(config);
    }

    public TranCodeHistoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The id column is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite chooses the id when NULL
        // is bound and does not reuse the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"TRAN_CODE_HISTORY_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"BOOK_NAME\" TEXT," + // 1: bookName
                "\"CATALOG_URL\" TEXT," + // 2: catalogUrl
                "\"URL\" TEXT," + // 3: url
                "\"DATE\" TEXT," + // 4: date
                "\"CHAPTER_NAME\" TEXT," + // 5: chapterName
                "\"CURRENT_CHAPTER_URL\" TEXT," + // 6: currentChapterUrl
                "\"NEXT_URL\" TEXT," + // 7: nextUrl
                "\"PRE_URL\" TEXT," + // 8: preUrl
                "\"LAST_READ_TIME\" INTEGER NOT NULL );"); // 9: lastReadTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail, so pass
        // true when the table may be absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRAN_CODE_HISTORY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TranCodeHistoryEntity entity) {
        // Every parameter is reset to NULL first. Each nullable field below is bound only when
        // non-null, so a skipped index stays NULL instead of keeping a value from the entity bound
        // before.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A bind index is the column position plus one: id, column 0, goes to parameter 1, and
            // lastReadTime, column 9, goes to parameter 10.
            stmt.bindLong(1, id);
        }

        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(2, bookName);
        }

        String catalogUrl = entity.getCatalogUrl();
        if (catalogUrl != null) {
            stmt.bindString(3, catalogUrl);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }

        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(6, chapterName);
        }

        String currentChapterUrl = entity.getCurrentChapterUrl();
        if (currentChapterUrl != null) {
            stmt.bindString(7, currentChapterUrl);
        }

        String nextUrl = entity.getNextUrl();
        if (nextUrl != null) {
            stmt.bindString(8, nextUrl);
        }

        String preUrl = entity.getPreUrl();
        if (preUrl != null) {
            stmt.bindString(9, preUrl);
        }
        // Always bound, because a primitive cannot be null; this matches the NOT NULL column.
        stmt.bindLong(10, entity.getLastReadTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TranCodeHistoryEntity entity) {
        // Same binding as the DatabaseStatement overload, but for an Android SQLiteStatement; both
        // must keep the same indexes and null handling.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(2, bookName);
        }

        String catalogUrl = entity.getCatalogUrl();
        if (catalogUrl != null) {
            stmt.bindString(3, catalogUrl);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }

        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(6, chapterName);
        }

        String currentChapterUrl = entity.getCurrentChapterUrl();
        if (currentChapterUrl != null) {
            stmt.bindString(7, currentChapterUrl);
        }

        String nextUrl = entity.getNextUrl();
        if (nextUrl != null) {
            stmt.bindString(8, nextUrl);
        }

        String preUrl = entity.getPreUrl();
        if (preUrl != null) {
            stmt.bindString(9, preUrl);
        }
        stmt.bindLong(10, entity.getLastReadTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0, so it is read at the offset itself; offset skips columns that
        // precede this entity in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TranCodeHistoryEntity readEntity(Cursor cursor, int offset) {
        // Values go to the ten-argument constructor by position, and each nullable column becomes
        // null when the cursor holds NULL.
        TranCodeHistoryEntity entity = new TranCodeHistoryEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // catalogUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // chapterName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // currentChapterUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // nextUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // preUrl
            cursor.getLong(offset + 9) // lastReadTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TranCodeHistoryEntity entity, int offset) {
        // Every field of the existing entity is overwritten from the row, id included, which
        // becomes null if the column is NULL, so no value from an earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCatalogUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChapterName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCurrentChapterUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNextUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPreUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // No null check here, because the column is NOT NULL.
        entity.setLastReadTime(cursor.getLong(offset + 9));
     }

    @Override
    protected final Long updateKeyAfterInsert(TranCodeHistoryEntity entity, long rowId) {
        // Copies the row id from the insert into the entity so that later update, delete and
        // hasKey calls treat it as stored; the returned value is the key greenDAO uses from then
        // on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TranCodeHistoryEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TranCodeHistoryEntity entity) {
        // An entity counts as stored only when its id is set; a new one returns false until it is
        // inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO's update calls write changed fields back to the existing
        // row.
        return true;
    }

}
