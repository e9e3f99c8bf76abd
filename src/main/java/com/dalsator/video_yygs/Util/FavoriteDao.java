/*
 * Keeps favourites in one SQLite table opened through SQLiteOpenHelper. add inserts or replaces a
 * row, getAll reads every row in _id order, and delete removes a row by video id and source URL.
 */
package com.dalsator.video_yygs.Util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalsator.video_yygs.Bean.FavoriteItem;

import java.util.ArrayList;
import java.util.List;

/** The favourite videos, in SQLite; one row per video (id and source URL). */
public class FavoriteDao extends SQLiteOpenHelper {
    private static final String TABLE = "favorite";

    public FavoriteDao(Context context) {
        // Database version 1 with an empty onUpgrade, so raising the version would leave the
        // existing table as it is.
        super(context, "favorite.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // UNIQUE(vod_id, url) makes the same video from two sources two separate favourites, and
        // it is the conflict that add resolves by replacing.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, vod_id INTEGER, url TEXT,"
                + " pic TEXT, name TEXT, actor TEXT, remarks TEXT, year TEXT, UNIQUE(vod_id, url))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void add(FavoriteItem item) {
        ContentValues values = new ContentValues();
        values.put("vod_id", item.id);
        values.put("url", item.url);
        values.put("pic", item.pic);
        values.put("name", item.name);
        values.put("actor", item.actor);
        values.put("remarks", item.remarks);
        values.put("year", item.year);
        // CONFLICT_REPLACE deletes the old row and inserts a new one, so a repeated add gets a new
        // _id and moves to the end of getAll's order.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** All favourites, oldest first. */
    public List<FavoriteItem> getAll() {
        List<FavoriteItem> list = new ArrayList<>();
        // This column order must match the getString and getInt indices below; try-with-resources
        // closes the cursor.
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"pic", "name", "actor", "remarks", "year", "url", "vod_id"},
                null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                list.add(new FavoriteItem(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getString(4), c.getString(5), c.getInt(6)));
            }
        }
        return list;
    }

    public void delete(FavoriteItem item) {
        // Matches the same (vod_id, url) pair that the unique key uses, so at most one row is
        // removed.
        getWritableDatabase().delete(TABLE, "vod_id = ? AND url = ?", new String[]{String.valueOf(item.id), String.valueOf(item.url)});
    }
}
