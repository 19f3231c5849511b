/*
 * Opens the address search so that its result returns to the screen in the content area, and runs
 * a header countdown. The countdown reposts itself on a Handler bound to the looper of the thread
 * that built this object. waitTimer is non-null exactly while a countdown runs.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.TextView;

import com.binhanh.base.search.SearchSource;
import com.binhanh.parcelable.Address;
import com.binhanh.sdriver.main.MainActivity;

import java.util.Locale;

public class Navigator {
    private static final int REQUEST_SEARCH = 100;
    private final MainActivity activity;
    private final Handler handler = new Handler();
    private Runnable waitTimer;

    public Navigator(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the address search for a result that goes to the shown screen.
     */
    public void openAddressSearch(SearchSource source, Address address) {
        Intent intent = new Intent(activity, AddressSearchActivity.class);
        intent.putExtra(AddressSearchActivity.SOURCE_SEARCH, source);
        intent.putExtra(AddressSearchActivity.EXTRA_DATA, address);
        // Starting from the fragment delivers the REQUEST_SEARCH result to that fragment's
        // onActivityResult. An empty content area throws NullPointerException.
        activity.getFragmentManager().findFragmentById(R.id.content).startActivityForResult(intent, REQUEST_SEARCH);
    }

    /**
     * Counts the wait down in the header each second; restart drops a running timer.
     */
    public void startWaitTimer(int minutes, boolean restart) {
        // A running countdown wins unless restart is true, so a call with other minutes is
        // otherwise ignored.
        if (waitTimer != null) {
            if (!restart) {
                return;
            }
            handler.removeCallbacks(waitTimer);
        }
        // elapsedRealtime is monotonic, so a wall-clock change does not shift the end. The long
        // literal keeps large minute counts from int overflow.
        long end = SystemClock.elapsedRealtime() + minutes * 60000L;
        TextView header = activity.findViewById(R.id.header_title);
        waitTimer = new Runnable() {
            @Override
            public void run() {
                // Gives whole seconds left, never negative: 15 minutes gives 900, shown as
                // "15:00", and 89.5 s gives 89, shown as "01:29".
                long left = Math.max(0, end - SystemClock.elapsedRealtime()) / 1000;
                header.setText(String.format(Locale.US, "%02d:%02d", left / 60, left % 60));
                if (left > 0) {
                    handler.postDelayed(this, 1000);
                } else {
                    // Clearing the field lets the next call start a new countdown without restart.
                    waitTimer = null;
                }
            }
        };
        // The first run draws the starting value at once rather than a second later.
        waitTimer.run();
    }
}
