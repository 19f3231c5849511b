/*
 * Moves the main activity's map camera to a point through its map controller.
 */
package com.binhanh.base.map;

import com.binhanh.sdriver.main.MainActivity;
import com.google.android.gms.maps.model.LatLng;

public class MapCameraUtils {
    public static void moveTo(MainActivity activity, LatLng point) {
        activity.mapController.moveCamera(point);
    }
}
