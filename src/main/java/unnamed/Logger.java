/*
 * Sends debug and error lines to the Android log under its own tag, apart from ErrorLogger's.
 */
package unnamed;

import android.util.Log;

public class Logger {
    private static final String TAG = "unnamed";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message, Throwable e) {
        Log.e(TAG, message, e);
    }
}
