/*
 * Reads and writes NoteBeans in the note table of the database opened by HistoryBeanSqlUtil.DB.
 * add replaces any row with the same UNIQUE noteID, keeping its _id when the bean carries one, and
 * delByID removes rows by that same key.
 */
package com.syvolin.liocrpro.Bean;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * The notes, one row per noteID.
 */
public class NoteBeanSqlUtil {

    private static final NoteBeanSqlUtil ourInstance = new NoteBeanSqlUtil();

    public static NoteBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private NoteBeanSqlUtil() {
    }

    /**
     * Inserts the note, or replaces the row with the same noteID.
     */
    public void add(NoteBean bean) {
        ContentValues values = new ContentValues();
        values.put("noteID", bean.getNoteID());
        values.put("noteText", bean.getNoteText());
        values.put("type", bean.getType());
        values.put("imgPath", bean.getImgPath());
        values.put("time", bean.getTime());
        HistoryBeanSqlUtil.DB.replace("note", bean.getId(), values);
    }

    /**
     * Every note, in the order they were added.
     */
    public List<NoteBean> searchAll() {
        List<NoteBean> list = new ArrayList<>();
        Cursor c = HistoryBeanSqlUtil.DB.get().query("note", null, null, null, null, null, "_id");
        while (c.moveToNext()) {
            // The column positions follow the table definition: _id, noteID, noteText, type,
            // imgPath, time.
            list.add(new NoteBean(c.getLong(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5)));
        }
        c.close();
        return list;
    }

    public void delByID(String noteID) {
        // An unknown noteID matches no row, so nothing is deleted.
        HistoryBeanSqlUtil.DB.get().delete("note", "noteID = ?", new String[]{noteID});
    }
}
