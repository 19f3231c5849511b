// Stand-in for the Google Maps SDK's MapView: a plain background holding one GoogleMap; a click on
// it reaches the map's click listener as a tap at the camera target.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final GoogleMap map = new GoogleMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xEC, 0xE0));
        setOnClickListener(v -> {
            if (map.clickListener != null && map.cameraTarget != null) {
                map.clickListener.onMapClick(map.cameraTarget);
            }
        });
    }

    /**
     * Calls back before returning, while the Maps SDK delivers the map later on the main thread.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }
}
