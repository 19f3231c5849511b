// Stand-in for the device's geocoder (a platform service that needs the network): a Robolectric
// shadow of android.location.Geocoder that answers from a short list of places near the demo route.
package unnamed;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class ShadowDemoGeocoder {
    private static final String[][] PLACES = {
            { "Bán đảo Linh Đàm", "Nguyễn Hữu Thọ, Hoàng Liệt, Hoàng Mai, Hà Nội", "20.974216", "105.846301" },
            { "Hồ Linh Đàm", "Linh Đường, Hoàng Liệt, Hoàng Mai, Hà Nội", "20.977445", "105.841923" },
            { "Chợ Đại Từ", "Đại Từ, Đại Kim, Hoàng Mai, Hà Nội", "20.985523", "105.841153" },
            { "Khu đô thị Định Công", "Định Công, Hoàng Mai, Hà Nội", "20.991833", "105.832876" },
            { "Chung cư Kim Văn Kim Lũ", "Nguyễn Xiển, Đại Kim, Hoàng Mai, Hà Nội", "20.982068", "105.829403" },
    };

    private static Address address(String[] place) {
        Address address = new Address(Locale.getDefault());
        address.setFeatureName(place[0]);
        address.setAddressLine(0, place[1]);
        address.setLatitude(Double.parseDouble(place[2]));
        address.setLongitude(Double.parseDouble(place[3]));
        return address;
    }

    /**
     * The nearest place within 200 m; up to 2 km a bare point with no address line; else nothing.
     */
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // Makes no range check here; the platform Geocoder throws IllegalArgumentException for a
        // latitude outside ±90 or a longitude outside ±180.
        List<Address> found = new ArrayList<>();
        String[] nearest = null;
        float best = Float.MAX_VALUE;
        float[] distance = new float[1];
        for (String[] place : PLACES) {
            Location.distanceBetween(latitude, longitude, Double.parseDouble(place[2]), Double.parseDouble(place[3]), distance);
            if (distance[0] < best) {
                best = distance[0];
                nearest = place;
            }
        }
        if (best <= 200) {
            found.add(address(nearest));
        } else if (best <= 2000) {
            Address bare = new Address(Locale.getDefault());
            bare.setLatitude(latitude);
            bare.setLongitude(longitude);
            found.add(bare);
        }
        return found;
    }

    /**
     * Matches a case-insensitive substring of name plus address line, in list order, while the
     * platform Geocoder queries a geocoding backend.
     */
    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        List<Address> found = new ArrayList<>();
        String text = locationName.toLowerCase(Locale.ROOT);
        for (String[] place : PLACES) {
            if (found.size() < maxResults && (place[0] + " " + place[1]).toLowerCase(Locale.ROOT).contains(text)) {
                found.add(address(place));
            }
        }
        return found;
    }
}
