/*
 * Adds nothing to TripCreatedTask; each run moves the trip one status further.
 */
package unnamed;

import android.os.Handler;

/**
 * The second follow-up, 5 s after the trip was created.
 */
public class TripCreatedDelayedTask extends TripCreatedTask {
    public TripCreatedDelayedTask(ManualTripFragment fragment, Handler handler) {
        super(fragment, handler);
    }
}
