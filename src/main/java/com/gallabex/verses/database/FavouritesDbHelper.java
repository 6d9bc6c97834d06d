/*
 * Keeps favourite title/message pairs in a local SQLite table. The constructor works out a path in
 * the app's databases directory; ensureDatabase probes that path read-only and, if the open fails,
 * lets the helper create the file through getWritableDatabase, which runs onCreate. openDatabase
 * then keeps a separate read-only handle that countTitle needs, while addFavourite and
 * removeFavourite use the helper's writable handle. close releases both handles, and an upgrade
 * drops and rebuilds the table, discarding saved rows.
 */
package com.gallabex.verses.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;

public class FavouritesDbHelper extends SQLiteOpenHelper {

    /**
     * Read-only handle set only by openDatabase; it stays null until then.
     */
    private SQLiteDatabase database;
    private static String databaseName = "hymnsDbs";
    // Set in the constructor to the app's "databases" directory
    private static String databasePath;
    private final Context context;

    /**
     * SQLite assigns id, and title has no unique constraint, so one title can be stored several
     * times.
     */
    String createTableSql = "create table favourites(id INTEGER PRIMARY KEY AUTOINCREMENT,title TEXT, message TEXT)";

    public FavouritesDbHelper(Context context) {
        // Version 2 is handed to the helper, so a stored database with a lower version runs
        // onUpgrade when it is next opened.
        super(context, databaseName, null, 2);
        
        // For example, "<base>/files" becomes "<base>/databases/"; the trailing separator lets
        // databaseName be appended directly.
        databasePath = context.getFilesDir().getAbsolutePath().replace("files", "databases") + File.separator;
        this.context = context;
    }

    private boolean databaseExists() {
        SQLiteDatabase db = null;
        try {
            String myPath = databasePath + databaseName;
            // Opening read-only does not create a file, so a missing database raises
            // SQLiteException here instead of leaving an empty one.
            db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

        } catch (SQLiteException e) {
            // Database does not exist yet.
            Log.d("DB not exist", "The database does not exist");
        }
        // The handle is only a probe, so it is closed at once; the result is whether the open
        // succeeded.
        if (db != null) db.close();
        return db != null;
    }

    public void addFavourite(String title, String message){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("message", message);
        // Inserting Row
        try {
            // insertOrThrow throws instead of returning -1; the error is only logged, so the
            // caller gets no sign of failure.
            db.insertOrThrow("favourites", null, values);
        } catch (SQLException sqlException) {
            Log.d("SQLITE exception", sqlException.getMessage());
        }
    }
    public void openDatabase() {
        String myPath = databasePath + databaseName;
        database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
    }

    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
        }
        // The helper's own cached writable handle is closed by the superclass.
        super.close();
    }

    public void ensureDatabase() {
        if (!databaseExists()) {
            // The returned handle is not needed; the call exists so the helper creates the file
            // and runs onCreate.
            this.getWritableDatabase();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
        // Every saved favourite is lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS favourites");
        // create fresh tables
        this.onCreate(db);
    }

    public void removeFavourite(String title){
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row with that exact title, bound as an argument.
        db.execSQL("delete from favourites where title=?", new Object[]{title});
    }
    /**
     * Uses the handle set by openDatabase, so it throws if that was never called.
     */
    public int countTitle(String title){
        Cursor cursor = database.rawQuery("SELECT * FROM favourites WHERE title = ?", new String[]{title});
        // getCount is the number of matching rows, 0 when none match.
        int count = cursor.getCount();
        cursor.close();
        Log.d("Number of titles", String.valueOf(count));
        return count;
    }
}
