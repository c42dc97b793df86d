/*
 * Keeps pushed comment and reply messages in one SQLite table, where the type column is 1 for a
 * comment and 2 for a reply. saveComment and saveReply both pass through save, which copies the
 * sender's name, icon and sex and the message text from the JSON into a new row.
 */
package com.example.butterflys.butterflys.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONObject;

/**
 * Stores the pushed DianDian comments (type 1) and replies (type 2) in SQLite, with their
 * sender.
 */
public class DianDianHelper extends SQLiteOpenHelper {

    public DianDianHelper(Context context) {
        // The database file is diandian.db at schema version 1, and onCreate builds its single
        // table the first time it is opened.
        super(context, "diandian.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each row gets an auto-incremented _id, so saving the same message twice keeps two rows.
        db.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER,"
                + " user_name TEXT, user_icon TEXT, user_sex TEXT, content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores a pushed comment (ddtype 1). */
    public void saveComment(JSONObject message) {
        save(1, message);
    }

    /** Stores a pushed reply (ddtype 2). */
    public void saveReply(JSONObject message) {
        save(2, message);
    }

    private void save(int type, JSONObject message) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        // optString returns an empty string for a missing key, so a message without these fields
        // still adds a row, with blank text columns.
        values.put("user_name", message.optString("comment_user_uname"));
        values.put("user_icon", message.optString("comment_user_icon"));
        values.put("user_sex", message.optString("comment_user_sex"));
        values.put("content", message.optString("comment_content"));
        // Each save opens the writable database and closes it right after the insert.
        SQLiteDatabase db = getWritableDatabase();
        db.insert("message", null, values);
        db.close();
    }
}
