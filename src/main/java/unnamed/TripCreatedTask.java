/*
 * Each run advances the fragment's trip by one status, stores it and passes it to the activity's
 * notifyChanged.
 */
package unnamed;

import android.os.Handler;

import com.binhanh.sdriver.main.common.TripStatus;

/**
 * A follow-up after the trip was created: the trip moves to its next status.
 */
public class TripCreatedTask implements Runnable {
    protected final ManualTripFragment fragment;

    public TripCreatedTask(ManualTripFragment fragment, Handler handler) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The trip is read when the task runs, not when it is built.
        TripData trip = fragment.trip;
        TripStatus[] statuses = TripStatus.values();
        // Ordinal n becomes n + 1, clamped so a trip at the last status stays there.
        trip.status = statuses[Math.min(trip.status.ordinal() + 1, statuses.length - 1)];
        TripDao.saveStatus(fragment.activity, trip);
        fragment.activity.notifyChanged(new Object[] { trip });
    }
}
