/*
 * The offset is zero until the first positive server time, so until then now() equals the device
 * clock.
 */
package unnamed;

/**
 * The server's clock: this device's clock plus the offset seen in the last answer.
 */
public class ServerTime {
    private static volatile long offset;

    public static void update(long serverMillis) {
        if (serverMillis > 0) {
            // Non-positive times are ignored; a server 1500 ms ahead gives offset 1500.
            offset = serverMillis - System.currentTimeMillis();
        }
    }

    public static long now() {
        return System.currentTimeMillis() + offset;
    }
}
