/*
 * Callback for one trip event, receiving the type and the payload together.
 */
package unnamed;

public interface TripEventListener {
    void onTripEvent(TripEvent event);
}
