/*
 * Reads saved search terms, newest first, from a local SQLite database. The helper creates the
 * one-table schema the first time the database is opened. getHistory opens, reads and closes the
 * database on each call, so the database field only holds the handle from the latest call.
 */
package s3;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史：本地库 shop_search_history.db 的 records(id, name) 表，最近的在前。
 */
public final class SearchHistoryDao {
    public final SQLiteOpenHelper helper;
    public SQLiteDatabase database;

    public SearchHistoryDao(Context context) {
        helper = new SQLiteOpenHelper(context, "shop_search_history.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The autoincrement id records insertion order, which getHistory sorts on in
                // descending order.
                db.execSQL("create table records(id integer primary key autoincrement, name varchar(200))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public List<String> getHistory() {
        List<String> list = new ArrayList<>();
        database = helper.getReadableDatabase();
        // Aliasing id as _id has no effect on the read; only the name column is read.
        Cursor cursor = database.rawQuery("select id as _id,name from records order by id desc", null);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        }
        cursor.close();
        // Because the database is closed here, every call reopens it through the helper.
        database.close();
        return list;
    }
}
