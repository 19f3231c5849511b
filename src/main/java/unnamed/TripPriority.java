/*
 * Byte values for Trip.priority; new trips use NORMAL.
 */
package unnamed;

public class TripPriority {
    public static final byte NORMAL = 0;
}
