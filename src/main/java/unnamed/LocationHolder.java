/*
 * Holds the latest GPS point in one shared instance. The field is null until assigned, and
 * volatile so readers on other threads see the newest write.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;

/**
 * The last GPS fix.
 */
public class LocationHolder {
    private static final LocationHolder INSTANCE = new LocationHolder();
    public volatile LatLng currentLocation;

    public static LocationHolder getInstance() {
        return INSTANCE;
    }
}
