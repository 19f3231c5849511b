/*
 * Keeps a trip's recorded track as rows of user id and point text in one SQLite table. Rows have
 * no key, so a point can be stored twice. readAll returns the rows of every user.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The trip's track: the locations recorded for a user.
 */
public class TripDbUtil {
    private static final String TABLE_NAME = "TripRecord";
    private static final String USER_ID = "UserID";
    private static final String LOCATION = "Location";

    public static String getCreateTableSql() {
        // Points go through LocationConverter, so a row holds text such as "20.97,105.84".
        return "CREATE TABLE " + TABLE_NAME + "(" + USER_ID + " VARCHAR(40), " + LOCATION + " VARCHAR(30))";
    }

    public static void deleteAll(SQLiteDatabase database) {
        database.delete(TABLE_NAME, null, null);
    }

    public static void deleteFor(SQLiteDatabase database, String userId) {
        // The id is bound as an argument, so it is matched as a value.
        database.delete(TABLE_NAME, USER_ID + " = ?", new String[] { userId });
    }

    public static List<LatLng> readAll(SQLiteDatabase database) {
        List<LatLng> records = new ArrayList<>();
        // Ordering by rowid normally returns points in the order they were written.
        Cursor cursor = database.query(TABLE_NAME, new String[] { LOCATION }, null, null, null, null, "rowid");
        while (cursor.moveToNext()) {
            // A null or empty column becomes a null entry.
            records.add(LocationConverter.stringToLocation(cursor.getString(0)));
        }
        cursor.close();
        return records;
    }
}
