/*
 * Resends the fragment's create request from a dialog button.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Sends the trip again.
 */
public class RestartClickListener implements DialogInterface.OnClickListener {
    private final ManualTripFragment fragment;

    public RestartClickListener(ManualTripFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Any button using this listener resends; which is not looked at.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.sendCreateRequest();
    }
}
