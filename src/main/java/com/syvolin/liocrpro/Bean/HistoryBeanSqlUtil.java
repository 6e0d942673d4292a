/*
 * Stores HistoryBeans in the history table and reads them back, through the nested DB helper that
 * also creates the note table used by NoteBeanSqlUtil. Every write goes through DB.replace, so
 * adding a bean whose imgPath is already stored replaces that row because the column is UNIQUE.
 * Reads take columns by position, in the order the table was created.
 */
package com.syvolin.liocrpro.Bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syvolin.liocrpro.AD.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The recognition history, one row per image path.
 */
public class HistoryBeanSqlUtil {

    private static final HistoryBeanSqlUtil ourInstance = new HistoryBeanSqlUtil();

    public static HistoryBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private HistoryBeanSqlUtil() {
    }

    /**
     * Inserts the bean, or replaces the row with the same imgPath.
     */
    public void add(HistoryBean bean) {
        ContentValues values = new ContentValues();
        values.put("imgPath", bean.getImgPath());
        values.put("result", bean.getResult());
        values.put("detail", bean.getDetail());
        values.put("time", bean.getTime());
        // With a null id, a repeated imgPath deletes the old row and inserts a new one with a
        // higher AUTOINCREMENT _id, so the entry moves to the newest position. A bean read from
        // the table keeps its _id and its place.
        DB.replace("history", bean.getId(), values);
    }

    public HistoryBean searchByID(String imgPath) {
        List<HistoryBean> list = query("imgPath = ?", new String[]{imgPath});
        // The UNIQUE imgPath column allows at most one match; returns null when the path was never
        // stored.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Every row, oldest first.
     */
    public List<HistoryBean> searchAll() {
        return query(null, null);
    }

    private List<HistoryBean> query(String selection, String[] args) {
        List<HistoryBean> list = new ArrayList<>();
        // A null column list returns all columns in creation order (_id, imgPath, result, detail,
        // time), which the index-based getters below rely on. The rows are ordered by ascending
        // _id.
        Cursor c = DB.get().query("history", null, selection, args, null, null, "_id");
        while (c.moveToNext()) {
            list.add(new HistoryBean(c.getLong(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)));
        }
        c.close();
        return list;
    }

    /**
     * The app's one database, with the history and note tables.
     */
    static class DB extends SQLiteOpenHelper {
        private static DB sHelper;
        private final Context mContext;

        private DB(Context context) {
            super(context, "liocr.db", null, 1);
            mContext = context;
        }

        /**
         * The database of the running application.
         */
        static synchronized SQLiteDatabase get() {
            // The helper is rebuilt whenever the application context no longer matches the one it
            // was made with. SQLiteOpenHelper opens the writable database once and then returns
            // the same open database.
            if (sHelper == null || sHelper.mContext != MyApp.getContext()) {
                sHelper = new DB(MyApp.getContext());
            }
            return sHelper.getWritableDatabase();
        }

        /**
         * Insert or replace by the table's unique key; a bean read from the table keeps its row id.
         */
        static void replace(String table, Long id, ContentValues values) {
            if (id != null) {
                // Putting the existing row id makes the replace target that same row, so its _id
                // and its order are kept.
                values.put("_id", id);
            }
            get().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The UNIQUE columns, imgPath and noteID, are what CONFLICT_REPLACE matches on when
            // the _id is absent.
            db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, imgPath TEXT UNIQUE, result TEXT, detail TEXT, time TEXT)");
            db.execSQL("CREATE TABLE note (_id INTEGER PRIMARY KEY AUTOINCREMENT, noteID TEXT UNIQUE, noteText TEXT, type TEXT, imgPath TEXT, time TEXT)");
        }

        /**
         * The database is still at version 1, so there is no earlier schema to migrate.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
