/*
 * Opens the SQLite file trl_user.db at schema version 1 and creates the user table the first time
 * the file is opened.
 */
package com.pelmevo.gamesdk.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the "user" table that UserStore and its tasks read and write. uid is the key, so the
 * replace in SaveUserTask keeps one row per user.
 */
class DatabaseHelper extends SQLiteOpenHelper {

    DatabaseHelper(Context context) {
        super(context, "trl_user.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet, so adding a column here does not
        // reach devices that already have the table.
        db.execSQL("CREATE TABLE user (uid INTEGER PRIMARY KEY, name TEXT, password TEXT, usertype INTEGER,"
                + " secrect TEXT, token TEXT, mobile TEXT, tim INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
