// Stand-in for androidx.core's ContextCompat (served only from Google's Maven): the one call the app makes.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        // There is no SDK-level branch here; androidx falls back to Resources.getColor below API
        // 23, where Context.getColor is missing.
        return context.getColor(id);
    }
}
