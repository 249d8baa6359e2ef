/*
 * Hands out one shared manager whose getDb opens, on first use, a SQLite file named after the
 * current chat user and keeps it until closeDB. DbOpenHelper creates the invite table when the
 * file is new. All access goes through synchronized methods of the one instance, so closeDB cannot
 * drop the helper while deleteMessage is using it.
 */
package com.torvitor.edu.hyphenate.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.torvitor.edu.MyApplication;

/**
 * Local chat database of the logged-in chat user ("&lt;user&gt;_demo.db"). It holds the invite
 * messages table. closeDB() is called before switching user, so the next access opens the new
 * user's database.
 */
public class DemoDBManager {

    private static final int DATABASE_VERSION = 1;

    /**
     * The table and column names are package-visible and also build the create statement in
     * DbOpenHelper.
     */
    static final String TABLE_NAME = "new_friends_msgs";
    static final String COLUMN_NAME_ID = "id";
    static final String COLUMN_NAME_FROM = "username";
    static final String COLUMN_NAME_REASON = "reason";
    static final String COLUMN_NAME_TIME = "time";

    private static DemoDBManager dbMgr = new DemoDBManager();
    private DbOpenHelper dbHelper;

    private DemoDBManager() {
    }

    public static synchronized DemoDBManager getInstance() {
        return dbMgr;
    }

    private synchronized SQLiteDatabase getDb() {
        if (dbHelper == null) {
            String user = EMClient.getInstance().getCurrentUser();
            // Example: chat user "u1" gives "u1_demo.db", and with no chat user logged in the file
            // is "demo.db". The name is fixed when the helper is made, so a new login reaches its
            // own file only after closeDB.
            String name = TextUtils.isEmpty(user) ? "demo.db" : user + "_demo.db";
            dbHelper = new DbOpenHelper(MyApplication.getInstance(), name);
        }
        // The first getWritableDatabase on a new file runs onCreate, which creates the table.
        return dbHelper.getWritableDatabase();
    }

    /**
     * 删除某人的邀请消息
     */
    public synchronized void deleteMessage(String from) {
        SQLiteDatabase db = getDb();
        if (db.isOpen()) {
            db.delete(TABLE_NAME, COLUMN_NAME_FROM + " = ?", new String[]{from});
        }
    }

    /**
     * 关闭数据库（切换用户之前）
     */
    public synchronized void closeDB() {
        if (dbHelper != null) {
            dbHelper.close();
            // Clearing the helper makes the next getDb build a new one for whoever is the current
            // user then.
            dbHelper = null;
        }
    }

    private static class DbOpenHelper extends SQLiteOpenHelper {

        private static final String INIVTE_MESSAGE_TABLE_CREATE = "CREATE TABLE "
                + TABLE_NAME + " ("
                + COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_NAME_FROM + " TEXT, "
                + COLUMN_NAME_REASON + " TEXT, "
                + COLUMN_NAME_TIME + " INTEGER); ";

        DbOpenHelper(Context context, String name) {
            super(context, name, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(INIVTE_MESSAGE_TABLE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
