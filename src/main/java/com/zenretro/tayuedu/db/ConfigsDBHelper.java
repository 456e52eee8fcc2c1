/*
 * Key-value store of strings in one SQLite table, used to hold the signed-in user's JSON. One
 * shared helper is kept per application context. setConfig upserts a row and getConfig reads it
 * back; both are synchronized on the helper, so calls from several threads do not interleave.
 */
package com.zenretro.tayuedu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ConfigsDBHelper extends SQLiteOpenHelper {
    private static ConfigsDBHelper instance;
    private final Context appContext;

    private ConfigsDBHelper(Context appContext) {
        super(appContext, "configs.db", null, 1);
        this.appContext = appContext;
    }

    public static synchronized ConfigsDBHelper getInstance(Context context) {
        // The helper is reused while the application context is the same object; a different one
        // closes the old helper and its database before replacing it.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            if (instance != null) instance.close();
            instance = new ConfigsDBHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // key is the primary key, so each key holds at most one row.
        db.execSQL("CREATE TABLE configs (key TEXT PRIMARY KEY, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void setConfig(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        // CONFLICT_REPLACE turns a second write to the same key into an overwrite instead of a
        // failure, e.g. saving user twice leaves one row holding the newer JSON.
        getWritableDatabase().insertWithOnConflict("configs", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The value saved under key, or "". */
    public synchronized String getConfig(String key) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT value FROM configs WHERE key = ?", new String[]{key});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }
}
