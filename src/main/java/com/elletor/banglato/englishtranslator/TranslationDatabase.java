/*
 * Wraps one SQLite file with a single table in which every saved translation is a row and a
 * favourite is simply a row flagged "1", so marking a favourite never copies a row. Cursors return
 * every column, _id first and then the five text columns in the order they were created; the tests
 * read these by index 1 to 5. Callers own the returned cursors and close them.
 */
package com.elletor.banglato.englishtranslator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** History and favourites in one table: a favourite is a row whose fav is "1". */
public class TranslationDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "history";

    public TranslationDatabase(Context context) {
        // Version 1. Raising the version would call onUpgrade, which leaves the existing table as
        // it is.
        super(context, "translator.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the file is first created. AUTOINCREMENT gives the first row _id 1, which
        // HistoryTest relies on.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " strlang1 TEXT, strlang2 TEXT, taglang1 TEXT, taglang2 TEXT, fav TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only one version so far.
    }

    public void openDatabase() {
        getWritableDatabase();
    }

    public void closeDatabase() {
        close();
    }

    public long insertHistory(String strLang1, String strLang2, String tagLang1, String tagLang2, String fav) {
        ContentValues values = new ContentValues();
        values.put("strlang1", strLang1);
        values.put("strlang2", strLang2);
        values.put("taglang1", tagLang1);
        values.put("taglang2", tagLang2);
        values.put("fav", fav);
        // Returns the new row id, or -1 if the insert fails, as SQLiteDatabase.insert does.
        return getWritableDatabase().insert(TABLE, null, values);
    }

    public long insertFavorite(String strLang1, String strLang2, String tagLang1, String tagLang2, String fav) {
        // Writes exactly the row insertHistory writes; only the fav argument decides whether the
        // row appears among the favourites.
        return insertHistory(strLang1, strLang2, tagLang1, tagLang2, fav);
    }

    public Cursor getHistory() {
        return getReadableDatabase().query(TABLE, null, null, null, null, null, null);
    }

    public Cursor getFavorites() {
        // Compares as text with "1", so any other value, including null, leaves the row out.
        return getReadableDatabase().query(TABLE, null, "fav = ?", new String[]{"1"}, null, null, null);
    }

    public void setFavorite(String id, String fav) {
        ContentValues values = new ContentValues();
        values.put("fav", fav);
        // Matches _id through a string argument. An unknown id updates no rows and raises no
        // error.
        getWritableDatabase().update(TABLE, values, "_id = ?", new String[]{id});
    }
}
