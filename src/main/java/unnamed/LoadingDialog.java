/*
 * Keeps at most one modal progress dialog, held in a static field so any caller can show or
 * dismiss it.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one loading dialog shown while the app waits.
 */
public class LoadingDialog {
    private static ProgressDialog dialog;

    public static void show(Activity activity, String message) {
        // Any dialog already open is dismissed first, so the field always refers to the one on
        // screen.
        hide();
        // A null message falls back to the loading string.
        dialog = ProgressDialog.show(activity, null, message != null ? message : activity.getString(R.string.loading));
    }

    public static void hide() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
