/*
 * Create-trip request posted to /trip/create; its public fields form the JSON body and the answer
 * is read as a TripCreateResult.
 */
package unnamed;

import com.binhanh.parcelable.Address;
import com.google.android.gms.maps.model.LatLng;

public class CreateTripRequest extends ApiRequest<TripCreateResult> {
    public String tripId;
    public Address fromAddress;
    public Address toAddress;
    // seconds
    public long timestamp;
    public LatLng location;
    public String comment;

    public CreateTripRequest() {
        super("/trip/create", TripCreateResult.class);
    }
}
