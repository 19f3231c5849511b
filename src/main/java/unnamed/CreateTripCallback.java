/*
 * Closes the loading dialog, then sends the screen a create-trip-result event.
 */
package unnamed;

/**
 * Hands the trip server's answer to the screen that sent the trip; no answer is a failure.
 */
public class CreateTripCallback implements ApiCallback<TripCreateResult> {
    private final TripEventListener fragment;

    public CreateTripCallback(TripEventListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(TripCreateResult result) {
        LoadingDialog.hide();
        // A null answer is replaced by an empty result so that listeners never get null.
        fragment.onTripEvent(new TripEvent(TripEvent.Type.CREATE_TRIP_RESULT, result == null ? new TripCreateResult() : result));
    }
}
