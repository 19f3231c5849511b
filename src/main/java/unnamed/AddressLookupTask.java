/*
 * Runnable posted on the manual trip screen's handler that geocodes one point into an Address and
 * hands it to the screen with action code 0.
 */
package unnamed;

import android.location.Geocoder;

import com.binhanh.parcelable.Address;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

/**
 * Looks up the address of a point, or of the current location when the point is null, and tries
 * again 2 s later while the fragment's retry count is under 3.
 */
public class AddressLookupTask implements Runnable {
    private final ManualTripFragment fragment;
    private final LatLng point;

    public AddressLookupTask(ManualTripFragment fragment, LatLng point) {
        this.fragment = fragment;
        this.point = point;
    }

    @Override
    public void run() {
        // The count rises before the check below. Starting from 0, it runs three times in all:
        // counts 1 and 2 reschedule, and count 3 does not.
        fragment.retryCount++;
        LatLng location = point != null ? point : LocationHolder.getInstance().currentLocation;
        Address result = null;
        try {
            // No location yet means no lookup, and the screen then gets null.
            List<android.location.Address> found = location == null ? null
                    : new Geocoder(fragment.getActivity()).getFromLocation(location.latitude, location.longitude, 1);
            if (found != null && !found.isEmpty()) {
                result = new Address(found.get(0));
            }
        } catch (IOException e) {
            ErrorLogger.logException(e);
        }
        // It reschedules whether or not this lookup found an address.
        if (fragment.retryCount < 3) {
            fragment.handler.postDelayed(this, 2000);
        }
        fragment.onAddressResult(0, result);
    }
}
