// Stand-in for the Google Maps SDK (not served by an open registry; a renderer).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
