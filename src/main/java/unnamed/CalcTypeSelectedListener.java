/*
 * Stores the picked spinner position as the trip's calc type, so the order of the calc_types array
 * sets the stored value. Clearing the selection changes nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public class CalcTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    private final ManualTripFragment fragment;

    public CalcTypeSelectedListener(ManualTripFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.trip.setField(Trip.TripField.CALC_TYPE, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
