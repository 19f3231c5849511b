/*
 * Shared JSON helpers over one Gson instance, plus cursor readers that look columns up by name.
 */
package unnamed;

import android.database.Cursor;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

public class BaseTable {
    private static final Gson GSON = new Gson();

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static <T> T fromJson(Class<T> type, String json) {
        return GSON.fromJson(json, type);
    }

    public static boolean getBoolean(Cursor cursor, String column) {
        // Any non-zero stored integer counts as true.
        return cursor.getInt(cursor.getColumnIndex(column)) != 0;
    }

    public static LatLng getLocation(Cursor cursor, String column) {
        // Locations are stored as text and converted back by LocationConverter.
        return LocationConverter.stringToLocation(cursor.getString(cursor.getColumnIndex(column)));
    }
}
