/*
 * Writes messages and throwables to the Android log under one fixed tag.
 */
package unnamed;

import android.util.Log;

public class ErrorLogger {
    private static final String TAG = "unnamed.error";

    /**
     * Logs at info level, not at error level.
     */
    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void logError(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    public static void logException(Throwable e) {
        // String.valueOf turns a null message into the text "null".
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
