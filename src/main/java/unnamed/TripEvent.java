/*
 * Pairs an event type with an untyped payload. A handler must know which class the sender put in
 * data for each type.
 */
package unnamed;

public class TripEvent {
    public enum Type {
        NEW_TRIP, TRIP_ACCEPTED, TRIP_REJECTED, TRIP_CANCELLED, TRIP_TIMEOUT, TRIP_UPDATED,
        DRIVER_ARRIVED, CUSTOMER_ON_BOARD, TRIP_STARTED, TRIP_FINISHED, TRIP_PAID, TRIP_REMOVED,
        DESTINATION_CHANGED, COMMENT_CHANGED, PRICE_CHANGED, ESTIMATE_RESULT, ROUTE_UPDATED,
        SEGMENT_STARTED, SEGMENT_FINISHED, WAIT_TIMER_STARTED, WAIT_TIMER_FINISHED, CALL_RECEIVED,
        CALL_FINISHED, MESSAGE_RECEIVED, OPERATOR_MESSAGE, STATUS_SYNCED, TRIP_LIST_LOADED,
        TRIP_RESTORED, CREATE_TRIP_RESULT
    }

    public final Type type;
    /**
     * May hold any object or null; nothing here checks it against the type.
     */
    private final Object data;

    public TripEvent(Type type, Object data) {
        this.type = type;
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
