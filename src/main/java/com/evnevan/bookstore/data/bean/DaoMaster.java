/*
 * Entry point to a greenDAO database for five entity DAOs drawn from the bookstore, bookshelf and
 * user packages. The constructor registers each DAO class under the schema version, and newSession
 * builds a DaoSession that shares the database and DAO configurations. OpenHelper creates every
 * table when the database is new; DevOpenHelper also drops and recreates every table on upgrade,
 * which discards stored rows.
 */
package com.evnevan.bookstore.data.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evnevan.main.bookshelf.data.bean.ReadHistoryEntityDao;
import com.evnevan.main.bookshelf.data.bean.SearchHistoryEntityDao;
import com.evnevan.main.bookshelf.data.bean.TranCodeHistoryEntityDao;
import com.evnevan.main.mine.data.bean.UserDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * A stored version lower than this triggers the helper's onUpgrade; raising it while
     * DevOpenHelper is in use wipes all five tables.
     */
    public static final int SCHEMA_VERSION = 10;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, creation skips tables that already exist; OpenHelper.onCreate
        // passes false.
        TransCodeBookShelfEntityDao.createTable(db, ifNotExists);
        ReadHistoryEntityDao.createTable(db, ifNotExists);
        SearchHistoryEntityDao.createTable(db, ifNotExists);
        TranCodeHistoryEntityDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Drops in the same order as creation; with ifExists true a missing table is skipped
        // instead of raising an SQL error.
        TransCodeBookShelfEntityDao.dropTable(db, ifExists);
        ReadHistoryEntityDao.dropTable(db, ifExists);
        SearchHistoryEntityDao.dropTable(db, ifExists);
        TranCodeHistoryEntityDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file, running onCreate or onUpgrade as needed before
        // the session is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps a raw Android SQLiteDatabase in greenDAO's StandardDatabase so both constructors
        // share one path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Every DAO reached through a session must be registered here; this list matches
        // createAllTables and dropAllTables, so adding an entity means changing all three.
        registerDaoClass(TransCodeBookShelfEntityDao.class);
        registerDaoClass(ReadHistoryEntityDao.class);
        registerDaoClass(SearchHistoryEntityDao.class);
        registerDaoClass(TranCodeHistoryEntityDao.class);
        registerDaoClass(UserDao.class);
    }

    public DaoSession newSession() {
        // Session scope keeps one object per row key within the session, so loading the same row
        // twice returns the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets callers choose another scope, for example IdentityScopeType.None to get a fresh
        // object on each load.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Passes SCHEMA_VERSION so the platform helper can compare it with the version stored
            // in the file.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false, because onCreate runs only for a database that has no tables yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // The versions are only logged: every upgrade, from any oldVersion, drops all tables,
            // so user and history rows are lost.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // Recreates every table empty; without it the database would be left with none.
            onCreate(db);
        }
    }

}
