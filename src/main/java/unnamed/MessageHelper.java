/*
 * Shows a long toast from plain text or from a string resource resolved through the given context.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public class MessageHelper {
    public static void showText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showRes(Context context, int res) {
        showText(context, context.getString(res));
    }
}
