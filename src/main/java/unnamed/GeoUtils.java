/*
 * Measures the ground distance between two map points with the platform's ellipsoid formula.
 */
package unnamed;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

public class GeoUtils {
    /**
     * The distance between two points in metres.
     */
    public static float distance(LatLng from, LatLng to) {
        float[] result = new float[1];
        // distanceBetween writes the distance into result[0]. A one-element array asks for no
        // bearings.
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result);
        return result[0];
    }
}
