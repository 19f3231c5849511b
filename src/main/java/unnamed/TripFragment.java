/*
 * Shows a one-line summary of the activity's current trip, or a fixed message when there is none.
 * bind rereads the trip on every call, so callers run it again after the trip changes.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.binhanh.base.base.BaseFragment;
import com.binhanh.sdriver.main.MainActivity;

/**
 * The trip screen: the current trip, or a line that there is none.
 */
public class TripFragment extends BaseFragment {
    private TextView textView;

    public static TripFragment newInstance() {
        TripFragment fragment = new TripFragment();
        fragment.setArguments(layoutArguments(R.layout.trip_layout));
        return fragment;
    }

    @Override
    public void initViews(View view) {
        textView = view.findViewById(R.id.trip_text);
        bind();
    }

    public void bind() {
        TripData trip = ((MainActivity) getActivity()).getCurrentTrip();
        if (trip == null) {
            textView.setText(R.string.trip_none);
            return;
        }
        // A trip shown here must have a start address, or this line throws. A missing destination
        // prints as empty text, and the status shows through its toString.
        textView.setText(getString(R.string.trip_summary, trip.fromAddress.address,
                trip.toAddress == null ? "" : trip.toAddress.address, trip.comment, trip.status));
    }
}
