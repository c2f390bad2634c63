/*
 * Opens or creates the search history database. onCreate makes the one table, and onUpgrade drops
 * and recreates it, so any version change clears saved history.
 */
package com.pelberen.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 发现页搜索历史数据库：表 lebaohistory(_id, searchWord)。
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "lebao_search.db";
    private static final int DB_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onUpgrade reuse this method after dropping the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS lebaohistory (_id INTEGER PRIMARY KEY AUTOINCREMENT, searchWord TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS lebaohistory");
        onCreate(db);
    }
}
