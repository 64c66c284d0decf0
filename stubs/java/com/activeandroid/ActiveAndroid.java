// Stand-in for ActiveAndroid (not served by any registry): only the members this app calls.
package com.activeandroid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One SQLite database file; a model's table is created on first use from its @Table/@Column fields.
 * The app's Application calls initialize(Context) once at start.
 */
public final class ActiveAndroid {

    static final String DATABASE_NAME = "activeandroid.db";

    private static SQLiteOpenHelper sHelper;

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext();
        sHelper = new SQLiteOpenHelper(app != null ? app : context, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize(Context) was not called");
        }
        return sHelper.getWritableDatabase();
    }

    /**
     * Plumbing for query.Select: every row of type's table, orderBy is an SQL ORDER BY clause or null.
     */
    public static <T extends Model> List<T> query(Class<T> type, String orderBy) {
        SQLiteDatabase db = getDatabase();
        String table = Model.ensureTable(db, type);
        List<T> result = new ArrayList<>();
        try (Cursor cursor = db.query("\"" + table + "\"", null, null, null, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                result.add(Model.fromCursor(type, cursor));
            }
        }
        return result;
    }
}
