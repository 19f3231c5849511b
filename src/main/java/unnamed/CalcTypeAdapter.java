/*
 * Spinner adapter over the calc_types string array, using the platform's simple spinner row.
 */
package unnamed;

import android.widget.ArrayAdapter;

public class CalcTypeAdapter extends ArrayAdapter<String> {
    public CalcTypeAdapter(ManualTripFragment fragment) {
        super(fragment.getActivity(), android.R.layout.simple_spinner_item,
                fragment.getResources().getStringArray(R.array.calc_types));
    }
}
