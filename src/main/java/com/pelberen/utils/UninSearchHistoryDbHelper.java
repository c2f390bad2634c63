/*
 * Opens a separate search history database whose uninhistory table stores one search word per row
 * under an auto-incremented id, in a file apart from the main search history.
 */
package com.pelberen.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 联盟产品搜索历史数据库：表 uninhistory(_id, searchWord)。
 */
public class UninSearchHistoryDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "unin_search_history.db";
    private static final int DB_VERSION = 1;

    public UninSearchHistoryDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS uninhistory (_id INTEGER PRIMARY KEY AUTOINCREMENT, searchWord TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change drops the table with all its saved words and then creates it again,
        // empty.
        db.execSQL("DROP TABLE IF EXISTS uninhistory");
        onCreate(db);
    }
}
