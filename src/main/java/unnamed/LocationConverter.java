/*
 * Turns a map point into the text form kept in the database and back again, passing null through
 * both ways.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stores a location as the text "lat,lng".
 */
public class LocationConverter {
    public static String locationToString(LatLng location) {
        // Double's own text form is used, so parsing gives back the same coordinates; 20.97 and
        // 105.84 become "20.97,105.84".
        return location == null ? null : location.latitude + "," + location.longitude;
    }

    public static LatLng stringToLocation(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        String[] parts = text.split(",");
        // Text without a comma throws ArrayIndexOutOfBoundsException, and a non-numeric part
        // throws NumberFormatException.
        return new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
    }
}
