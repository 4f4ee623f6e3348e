/*
 * Lazily creates a single shared instance with double-checked locking (a volatile field plus a
 * class lock) and keeps the one DaoSession that init builds for the database file evnevan.db.
 */
package com.evnevan.support.manager;

import android.content.Context;

import com.evnevan.bookstore.data.bean.DaoMaster;
import com.evnevan.bookstore.data.bean.DaoSession;

/**
 * Opens the greenDAO database once (init from the Application) and hands out its session.
 */
public class DataCacheManager {

    private static final String DB_NAME = "evnevan.db";
    private static volatile DataCacheManager sInstance;
    private DaoSession mDaoSession;

    public static DataCacheManager getInstance() {
        if (sInstance == null) {
            synchronized (DataCacheManager.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (sInstance == null) {
                    sInstance = new DataCacheManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * getDaoSession returns null until this runs, and each call replaces the session; the
     * application context is used so no activity is held.
     */
    public void init(Context context) {
        mDaoSession = DaoMaster.newDevSession(context.getApplicationContext(), DB_NAME);
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
