/*
 * Maps ReadHistoryEntity to the READ_HISTORY_ENTITY table for greenDAO. Properties give each
 * field's column index and name for queries, and createTable and dropTable manage the table.
 * bindValues writes an entity into a statement, and the readEntity methods build or refresh
 * entities from a cursor. Column order is 0 id, 1 bookId, 2 lastReadTime throughout; statement
 * parameters use the same order shifted by one, because SQLite parameters start at 1.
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
 * DAO for table "READ_HISTORY_ENTITY".
 */
public class ReadHistoryEntityDao extends AbstractDao<ReadHistoryEntity, Long> {

    public static final String TABLENAME = "READ_HISTORY_ENTITY";

    /**
     * Properties of entity ReadHistoryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position, matching the cursor offsets below; true
         * marks id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        public final static Property LastReadTime = new Property(2, long.class, "lastReadTime", false, "LAST_READ_TIME");
    }


    public ReadHistoryEntityDao(DaoConfig config) {
        super(config);
    }

    public ReadHistoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // BOOK_ID has no UNIQUE constraint, so one book can get several rows unless callers look
        // up before inserting.
        db.execSQL("CREATE TABLE " + constraint + "\"READ_HISTORY_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"BOOK_ID\" TEXT," + // 1: bookId
                "\"LAST_READ_TIME\" INTEGER NOT NULL );"); // 2: lastReadTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READ_HISTORY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadHistoryEntity entity) {
        // Clearing first stops a reused statement from keeping the previous entity's id or bookId
        // when these are null. An unbound id is NULL, so SQLite assigns the next autoincrement
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
        // lastReadTime is a primitive, so it is always bound, matching the NOT NULL column.
        stmt.bindLong(3, entity.getLastReadTime());
    }

    /**
     * Same binding as above, for a raw SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadHistoryEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
        stmt.bindLong(3, entity.getLastReadTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, 0 for a plain query; a NULL
        // id becomes null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ReadHistoryEntity readEntity(Cursor cursor, int offset) {
        // The isNull checks keep NULL columns as null, because getLong returns 0 for NULL.
        // lastReadTime needs no check since its column is NOT NULL.
        ReadHistoryEntity entity = new ReadHistoryEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookId
            cursor.getLong(offset + 2) // lastReadTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReadHistoryEntity entity, int offset) {
        // Refreshes an existing instance in place, with the same column offsets as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLastReadTime(cursor.getLong(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(ReadHistoryEntity entity, long rowId) {
        // Writing the row id back lets later update or delete calls find this row; without it the
        // entity would keep a null id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ReadHistoryEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReadHistoryEntity entity) {
        // An entity whose id is null counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reporting the entity as updateable lets the base DAO set keys on entities it inserts.
        return true;
    }

}
