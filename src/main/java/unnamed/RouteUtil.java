/*
 * Appends one coordinate pair to a route point list owned by the caller.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class RouteUtil {
    public static void addPoint(double latitude, double longitude, List<LatLng> points) {
        points.add(new LatLng(latitude, longitude));
    }
}
