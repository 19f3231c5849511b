/*
 * Fluent builder that collects a message, button texts and a positive click handler, then shows a
 * platform alert dialog on the given activity. The negative button gets no listener, so it only
 * dismisses.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class AppDialog {
    public static class Builder {
        private String message;
        /**
         * String resource ids for the button labels, handed to the platform builder as they are.
         */
        private int positiveText;
        private int negativeText;
        private DialogInterface.OnClickListener positiveListener;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveText(int positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setPositiveListener(DialogInterface.OnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder setNegativeText(int negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public AlertDialog show(Activity activity) {
            return new AlertDialog.Builder(activity).setMessage(message)
                    .setPositiveButton(positiveText, positiveListener)
                    .setNegativeButton(negativeText, null)
                    .show();
        }
    }
}
