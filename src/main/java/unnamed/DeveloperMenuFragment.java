/*
 * Shows the developer menu, whose two entries open the manual-trip screen. The boolean given to
 * ManualTripFragment.newInstance picks the autostart variant, which creates its trip once the
 * start address is found.
 */
package unnamed;

import android.view.View;

import com.binhanh.base.base.BaseFragment;
import com.binhanh.sdriver.main.MainActivity;

/**
 * The developer menu: the manual-trip screen, plain or creating its trip at once.
 */
public class DeveloperMenuFragment extends BaseFragment {
    public static DeveloperMenuFragment newInstance() {
        DeveloperMenuFragment fragment = new DeveloperMenuFragment();
        fragment.setArguments(layoutArguments(R.layout.developer_menu_layout));
        return fragment;
    }

    @Override
    public void initViews(View view) {
        // The cast throws ClassCastException under any host other than MainActivity.
        MainActivity activity = (MainActivity) getActivity();
        view.findViewById(R.id.developer_manual_trip).setOnClickListener(v -> activity.showFragment(ManualTripFragment.newInstance(false)));
        view.findViewById(R.id.developer_manual_trip_autostart).setOnClickListener(v -> activity.showFragment(ManualTripFragment.newInstance(true)));
    }
}
