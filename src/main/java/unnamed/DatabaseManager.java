/*
 * Shares one SQLite helper for the trip database and counts users. The connection opens on the
 * first openDatabase and closes on the last releaseDatabase, so each open must be paired with one
 * release.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One database per application context, open while anyone uses it.
 */
public class DatabaseManager {
    private static DatabaseManager instance;
    private final Context context;
    private final SQLiteOpenHelper helper;
    private int users;
    private SQLiteDatabase database;

    private DatabaseManager(Context context) {
        this.context = context;
        helper = new SQLiteOpenHelper(context, "trip.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL(TripDao.getCreateTableSql());
                // Both tables are made only when the database file is first created; version 1 has
                // no upgrade steps.
                db.execSQL(TripDbUtil.getCreateTableSql());
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized DatabaseManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A different application context builds a new manager, which starts its count from zero.
        if (instance == null || instance.context != app) {
            instance = new DatabaseManager(app);
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        if (users++ == 0) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void releaseDatabase() {
        // Extra releases at zero are ignored, so the count never goes negative.
        if (users > 0 && --users == 0) {
            database.close();
        }
    }
}
