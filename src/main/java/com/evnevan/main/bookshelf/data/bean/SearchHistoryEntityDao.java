/*
 * Maps search-history entities to the SEARCH_HISTORY_ENTITY table through greenDAO. The static
 * create and drop methods manage the schema, bindValues writes an entity into an insert or update
 * statement, and the readers rebuild entities from cursor rows. All of them share one column
 * order: keyword is column 0 and the auto-increment id is column 1. Properties, the CREATE
 * statement, the 1-based bind indexes and the 0-based cursor offsets must therefore change
 * together. After an insert, the row id SQLite assigns is written back into the entity so that
 * later updates and deletes find the row.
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
 * DAO for table "SEARCH_HISTORY_ENTITY".
 */
public class SearchHistoryEntityDao extends AbstractDao<SearchHistoryEntity, Long> {

    public static final String TABLENAME = "SEARCH_HISTORY_ENTITY";

    /**
     * Properties of entity SearchHistoryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals equal the cursor positions, and the key sits last here, unlike tables
         * whose id is column 0.
         */
        public final static Property KeyWord = new Property(0, String.class, "keyWord", false, "KEY_WORD");
        public final static Property Id = new Property(1, Long.class, "id", true, "_id");
    }


    public SearchHistoryEntityDao(DaoConfig config) {
        super(config);
    }

    public SearchHistoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY_ENTITY\" (" + //
                "\"KEY_WORD\" TEXT," + // 0: keyWord
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 1: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchHistoryEntity entity) {
        // Every parameter is reset to NULL first. A field skipped below because it is null then
        // stays NULL instead of keeping the value of an entity bound earlier on a reused
        // statement.
        stmt.clearBindings();

        String keyWord = entity.getKeyWord();
        if (keyWord != null) {
            stmt.bindString(1, keyWord);
        }

        Long id = entity.getId();
        // A null id is left unbound, so NULL goes into the INTEGER PRIMARY KEY column and SQLite
        // assigns a fresh row id on insert.
        if (id != null) {
            stmt.bindLong(2, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchHistoryEntity entity) {
        stmt.clearBindings();

        String keyWord = entity.getKeyWord();
        if (keyWord != null) {
            stmt.bindString(1, keyWord);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at offset + 1 because id is the second column; offset skips any columns
        // that come before this entity in a joined query.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    @Override
    public SearchHistoryEntity readEntity(Cursor cursor, int offset) {
        SearchHistoryEntity entity = new SearchHistoryEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // keyWord
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchHistoryEntity entity, int offset) {
        entity.setKeyWord(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(SearchHistoryEntity entity, long rowId) {
        // The new row id is stored on the entity, so hasKey turns true and later updates target
        // this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchHistoryEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchHistoryEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
