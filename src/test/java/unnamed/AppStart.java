/*
 * Shared by ManualTripTest as its setup. start stores the server URL, grants fine location and
 * posts one location before the activity is built, so MainActivity starts with all three in place.
 * fix can be called again later to move the device. print walks the view tree and writes out what
 * a user would read.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.binhanh.sdriver.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as a driver would: the trip server stand-in on a free port, location granted and
 * one GPS fix near the demo route; then prints the texts on the screen.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    static ActivityController<MainActivity> start(TripServer server) {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the URL is stored before the activity is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server_url", server.getUrl()).commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        fix(20.974316, 105.846301);
        // setup runs create, start and resume, and makes the activity visible.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Posts one GPS location stamped now through the shadow LocationManager. Idling the main
     * looper delivers it to registered listeners before returning.
     */
    static void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(View view) {
        // A hidden view is skipped with its whole subtree, so visible children of a hidden group
        // are not printed either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView subclass counts, buttons and edit fields included; empty text prints
        // nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void start() throws Exception {
        TripServer server = new TripServer(0);
        MainActivity activity = start(server).get();
        // Runs whatever was posted during startup before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        print(activity.getWindow().getDecorView());
        // Shows what the posted location left in LocationHolder.
        System.out.println("current location: " + LocationHolder.getInstance().currentLocation);
        server.stop();
    }
}
