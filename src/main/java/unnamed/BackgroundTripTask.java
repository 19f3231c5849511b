/*
 * Runnable that checks once a second on the given handler while the manual trip screen is resumed.
 * The first run after the screen leaves the foreground posts a high-importance notification for
 * the trip and stops. The text depends on the trip's display type, and tapping the notification
 * opens the main activity and dismisses it.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.binhanh.parcelable.Address;
import com.binhanh.sdriver.main.MainActivity;

import java.util.Locale;

/**
 * Waits until the app is in the background, then shows the new trip as a notification.
 */
public class BackgroundTripTask implements Runnable {
    private static final String CHANNEL_ID = "trips";
    private final ManualTripFragment fragment;
    private final Trip trip;
    private final Handler handler;

    public BackgroundTripTask(ManualTripFragment fragment, Trip trip, Handler handler) {
        this.fragment = fragment;
        this.trip = trip;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Checking stops only when the screen is no longer resumed.
        if (fragment.isResumed()) {
            handler.postDelayed(this, 1000);
            return;
        }
        Context context = fragment.activity;
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // The channel is created once; later runs find it and reuse it.
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_HIGH));
        }
        String addresses = text(trip.fromAddress) + " → " + text(trip.toAddress);
        // Distance is in metres: 12345 becomes "12.3 km". The US locale keeps the decimal
        // separator a dot.
        String distance = String.format(Locale.US, "%.1f km", trip.distance / 1000f);
        // ADDRESS shows only the addresses and DISTANCE only the distance; any other type shows
        // both, as in "A → B (12.3 km)".
        String content = trip.displayType == Trip.DisplayType.ADDRESS ? addresses
                : trip.displayType == Trip.DisplayType.DISTANCE ? distance : addresses + " (" + distance + ")";
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class),
                PendingIntent.FLAG_IMMUTABLE);
        // The fixed id 1 means a later trip's notification replaces an earlier one.
        manager.notify(1, new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getString(R.string.notification_new_trip))
                .setContentText(content)
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }

    private static String text(Address address) {
        // A missing address shows as an empty string, so the arrow still appears between the two
        // ends.
        return address == null ? "" : address.text;
    }
}
