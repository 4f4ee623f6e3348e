/*
 * Stores per-event result codes in a local SQLite table and keeps a running call total in
 * SharedPreferences. Callers must call open before addResult, queryResult, deleteResult or close,
 * because all of them use the database handle that open creates. The nested helper creates the
 * table on first use and, on a version change, drops and recreates it. The static call-count pair
 * works without opening the database.
 */
package com.jd.ai.stat;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

public class SdkStatDb {

    private static final String TAG = "SdkStatDb";
    private static final String DATABASE_NAME="aidata";
    private static final int DATABASE_VERSION=1;
    private static final String TABLE_NAME="sdk_table";
    private static final String KEY_ROWID = "_id";
    private static final String KEY_ERROR_CODE = "error_code";
    private static final String KEY_EVENTID = "eventid";
    private static final String KEY_TIME="time";
    private static final String KEY_EVENTTIME = "eventtime";
    private static final String SHARED_PREFERENCE_NAME = "callNum";
    private static final String KEY_STAT_CALL_NUM = "key_stat_call_num";

    /**
     * Builds the statement "create table sdk_table (_id integer primary key autoincrement,
     * error_code integer, eventid text, eventtime text);".
     */
    private static final String TABLE_CREATE_SQL = "create table "+ TABLE_NAME + " (" + KEY_ROWID
             + " integer primary key autoincrement,"+KEY_ERROR_CODE+ " integer, " + KEY_EVENTID
            +" text," +KEY_EVENTTIME +" text);";

    private DatabaseHelper databaseHelper;
    private SQLiteDatabase database;
    private Context mContext;

    public SdkStatDb(Context context) {
        this.mContext=context;
    }

    public void open(){
        databaseHelper = new DatabaseHelper(mContext);
        // getWritableDatabase runs DatabaseHelper.onCreate the first time the database file is
        // made, so the table exists before any insert.
        database = databaseHelper.getWritableDatabase();
    }

    public void addResult(String eventid,String eventtime,int errCode) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_EVENTTIME,eventtime);
        contentValues.put(KEY_EVENTID, eventid);
        contentValues.put(KEY_ERROR_CODE,errCode);
        // The row id returned by insert is not used, and _id is assigned by SQLite's
        // autoincrement.
        database.insert(TABLE_NAME, null, contentValues);
    }

    public Cursor queryResult(){
        // Returns every row with no filter or ordering, and the caller owns the Cursor and must
        // close it. The _id values it yields are the ids deleteResult expects.
        String[] col = new String[]{KEY_ROWID, KEY_EVENTID , KEY_EVENTTIME,KEY_ERROR_CODE};
        return database.query(TABLE_NAME,col,null,null,null,null,null);

    }

    public void deleteResult(List<Integer> list) {

        // A null or empty list returns early, so no "in ()" clause is ever built.
        if(list==null||list.size()==0){
            return ;
        }

        String ids = "";
        // Joins ids with a trailing comma, so [3, 7] gives "3,7,", and the substring below trims
        // the last comma to "3,7".
        for(int i=0;i<list.size();i++) {
            ids = ids+String.valueOf(list.get(i))+",";
        }

        if(ids.length()>0) {

            String whereIds = ids.substring(0,ids.length()-1);
            database.delete(TABLE_NAME,KEY_ROWID+" in ("+whereIds+")",null);
        }
    }

    public void close(){
        database.close();
    }

    class DatabaseHelper extends SQLiteOpenHelper{

        public DatabaseHelper(Context context){
            super(context,DATABASE_NAME,null,DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(TABLE_CREATE_SQL);

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrading discards every stored row by dropping and recreating the table.
            db.execSQL("DROP TABLE IF EXISTS sdk_table");
            onCreate(db);
        }
    }


    /**
     * set all call times in sharedpreference
     *
     * @param context
     * @param num
     */
    public static void setCallNumforSharedPre(Context context, int num) {
        // commit writes synchronously and returns only after the value is persisted.
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(KEY_STAT_CALL_NUM,num);
        editor.commit();
    }

    /**
     * get all call times from sharedpreference
     *
     * @param context
     * @return
     */
    public static int getCallNumforSharedPre(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Returns 0 when no total has been stored yet.
        int num = sp.getInt(KEY_STAT_CALL_NUM, 0);
        return num;
    }


}
