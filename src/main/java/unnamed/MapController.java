/*
 * Keeps the map handed over by onMapReady and wraps the few calls the app makes on it. Until
 * onMapReady runs the field is null, so every method that touches the map throws
 * NullPointerException before then.
 */
package unnamed;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * The activity's map, once it is ready.
 */
public class MapController implements OnMapReadyCallback {
    /**
     * Zoom level used whenever the camera jumps to a point.
     */
    private static final float ZOOM = 16;
    private GoogleMap map;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
    }

    public GoogleMap getMap() {
        return map;
    }

    public void clear() {
        map.clear();
    }

    public Marker addFromMarker(LatLng location) {
        return map.addMarker(new MarkerOptions().position(location));
    }

    public Marker addToMarker(LatLng location) {
        return map.addMarker(new MarkerOptions().position(location));
    }

    public void moveCamera(LatLng location) {
        if (location != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, ZOOM));
        }
    }

    /**
     * Clearing drops every marker and line. The my-location layer needs location permission, and
     * without it the map throws SecurityException.
     */
    public void prepareMap() {
        map.clear();
        map.setMyLocationEnabled(true);
    }
}
