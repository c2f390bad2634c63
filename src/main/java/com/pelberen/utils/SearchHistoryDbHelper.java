/*
 * Opens the search history SQLite database and creates its single history table, where each row
 * holds one search word under an auto-incremented id.
 */
package com.pelberen.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 搜索历史数据库：表 history(_id, searchWord)。
 */
public class SearchHistoryDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "search_history.db";
    private static final int DB_VERSION = 1;

    public SearchHistoryDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS history (_id INTEGER PRIMARY KEY AUTOINCREMENT, searchWord TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table along with every stored search and then creates it
        // again, empty.
        db.execSQL("DROP TABLE IF EXISTS history");
        onCreate(db);
    }
}
