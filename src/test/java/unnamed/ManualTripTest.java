/*
 * Drives the manual-trip screen through MainActivity against a TripServer, each test started by
 * AppStart.start at the default location. Time moves only when the main looper is advanced. later
 * runs posted delays such as the countdown and follow-ups, and await also sleeps real time for
 * server answers. open reaches the screen through the developer menu.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.binhanh.sdriver.main.MainActivity;
import com.binhanh.sdriver.main.common.TripStatus;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ManualTripTest {
    private TripServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        server = new TripServer(0);
        controller = AppStart.start(server);
        activity = controller.get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Advances the main looper's clock by millis and runs every task due by then; 0 runs only what
     * is due already.
     */
    private void later(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Idling after the click lets the work it posts run before the test looks.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        later(0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits up to 500 rounds of 10 ms of real time for work on other threads, then fails if it is
     * still not done.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean() && i < 500; i++) {
            Thread.sleep(10);
            later(0);
        }
        assertTrue(done.getAsBoolean());
    }

    private boolean tripScreenShown() {
        return activity.getFragmentManager().findFragmentById(R.id.content) instanceof TripFragment;
    }

    /**
     * Goes through the developer menu with the given entry and returns the fragment now in the
     * content area.
     */
    private ManualTripFragment open(int entry) {
        click(R.id.menu_developer);
        click(entry);
        return (ManualTripFragment) activity.getFragmentManager().findFragmentById(R.id.content);
    }

    private GoogleMap map() {
        return activity.mapController.getMap();
    }

    /**
     * A trip stored before a fresh activity starts is restored as the current trip and summarised
     * on screen.
     */
    @Test
    public void startShowsStoredTrip() {
        TripData trip = new TripData(activity.getAccount());
        trip.tripId = "stored";
        trip.fromAddress = TripDaoTest.place("From", 20.97, 105.84);
        TripDao.replaceTrip(activity, trip, 1);
        // A new activity is built so that it loads the stored trip at startup; the field now
        // points to it.
        activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("stored", activity.getCurrentTrip().tripId);
        assertTrue(text(R.id.trip_text).contains("From street"));
    }

    @Test
    public void lookupFillsStartAddressOrSaysWhy() {
        // At the default location, opening fills the start address from a lookup and places one
        // marker.
        ManualTripFragment fragment = open(R.id.developer_manual_trip);
        assertEquals("Nguyễn Hữu Thọ, Hoàng Liệt, Hoàng Mai, Hà Nội", fragment.trip.fromAddress.text);
        assertEquals(1, map().markers.size());
        TextView message = (TextView) fragment.fromLayout.getChildAt(1);

        // Near this point the lookup finds no address, so the message says so and the start
        // address is cleared.
        AppStart.fix(20.9790, 105.8500);
        click(R.id.map);
        assertEquals(activity.getString(R.string.manual_trip_not_get_address), message.getText().toString());
        assertEquals(20.9790 + 0.00005f, LocationHolder.getInstance().currentLocation.latitude, 1e-9);
        assertNull(fragment.trip.fromAddress);

        // Farther off, the message becomes the not-selected one instead.
        AppStart.fix(21.05, 105.80);
        click(R.id.map);
        assertEquals(activity.getString(R.string.manual_trip_alert_not_selected_address), message.getText().toString());

        // With no active network, a tap only toasts the no_network text.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(R.id.map);
        assertEquals(activity.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchSetsDestinationAndPickerSetsComment() {
        ManualTripFragment fragment = open(R.id.developer_manual_trip);
        fragment.toLayout.performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        fragment.toLayout.performClick();
        // The search activity is built from the very intent the screen started, then typed into
        // and searched, and its first result is picked.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        AddressSearchActivity search = Robolectric.buildActivity(AddressSearchActivity.class, request).setup().get();
        ((EditText) search.findViewById(R.id.search_text)).setText("đại từ");
        search.findViewById(R.id.search_btn).performClick();
        ((ListView) search.findViewById(R.id.search_results)).performItemClick(null, 0, 0);
        // Delivering with the original request routes the result to the fragment that started it,
        // which sets the destination and adds a second marker.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals(new LatLng(20.985523, 105.841153), fragment.trip.toAddress.location);
        assertEquals(2, map().markers.size());

        // The comment button opens a list. Tapping an entry copies its tag text into the comment
        // and removes the list.
        click(R.id.zdebug_manual_layout_comment);
        activity.findViewById(R.id.comment_list).findViewWithTag("Khách có hành lý").performClick();
        later(0);
        assertEquals("Khách có hành lý", fragment.commentView.getText().toString());
        assertNull(activity.findViewById(R.id.comment_list));
    }

    @Test
    public void togglesChangeTripAndIcon() {
        // Each toggle flips one setting away from its Trip default: USER, MONEY, ADDRESS, and the
        // car-calc field ordinal.
        ManualTripFragment fragment = open(R.id.developer_manual_trip);
        click(R.id.zdebug_manual_user_trip);
        click(R.id.zdebug_manual_sale_off);
        click(R.id.zdebug_manual_car_calc_type);
        click(R.id.zdebug_manual_display_both);
        ((Spinner) activity.findViewById(R.id.calc_type_spinner_body)).setSelection(2);
        // Spinner position 2 is stored as CALC_TYPE value 2.
        later(0);
        assertEquals(Trip.UnitSource.OPERATOR, fragment.trip.unitSource);
        assertEquals(Trip.SaleOffType.PERCENT, fragment.trip.saleOffType);
        assertEquals(Trip.CarCalcType.CAR_CALC_AUTO_PRICE, fragment.trip.getCarCalcType());
        assertEquals(Trip.DisplayType.ADDRESS_DISTANCE, fragment.trip.displayType);
        assertEquals(2, (int) fragment.trip.fields.get(Trip.TripField.CALC_TYPE));
        // The icon follows the state: ic_check_box after one click, ic_checked after a second.
        TextView userTrip = activity.findViewById(R.id.zdebug_manual_user_trip);
        assertEquals(R.drawable.ic_check_box, shadowOf(userTrip.getCompoundDrawablesRelative()[0]).getCreatedFromResId());
        click(R.id.zdebug_manual_user_trip);
        assertEquals(R.drawable.ic_checked, shadowOf(userTrip.getCompoundDrawablesRelative()[0]).getCreatedFromResId());
    }

    @Test
    public void createStoresSendsAndFollowsUp() throws Exception {
        ManualTripFragment fragment = open(R.id.developer_manual_trip);
        // The trip is stored at once, before the server answers.
        click(R.id.zdebug_manual_create_btn);
        assertEquals(fragment.trip.tripId, TripDao.getLatestTrip(activity).tripId);
        // The trip screen appears only after the answer, so the test waits in real time.
        await(this::tripScreenShown);
        // The countdown starts at 900 s left: 900 / 60 = 15 and 900 % 60 = 0, shown as "15:00".
        assertEquals("15:00", text(R.id.header_title));
        // After 1 s the first follow-up sets DRV_CONFIRMED. After 4 s more, 5 s in all, the
        // delayed follow-up sets DRV_ARRIVED.
        later(1000);
        assertEquals(TripStatus.DRV_CONFIRMED, TripDao.getLatestTrip(activity).status);
        later(4000);
        assertEquals(TripStatus.DRV_ARRIVED, TripDao.getLatestTrip(activity).status);
    }

    @Test
    public void createAlertsWithoutStartAndRetriesAfterFailure() throws Exception {
        // This location gives no start address, so create only toasts the alert.
        AppStart.fix(21.05, 105.80);
        open(R.id.developer_manual_trip);
        click(R.id.zdebug_manual_create_btn);
        assertEquals(activity.getString(R.string.manual_trip_alert_select_address), ShadowToast.getTextOfLatestToast());

        AppStart.fix(20.974316, 105.846301);
        click(R.id.map);
        String url = server.getUrl();
        // With the server stopped, the create request fails and the failure dialog appears.
        server.stop();
        click(R.id.zdebug_manual_create_btn);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.manual_trip_create_fail), shadowOf(dialog).getMessage().toString());
        // The port is the text after the URL's last colon, so the retry reaches the same address;
        // a URL ending ":5123" gives 5123.
        server = new TripServer(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
        // The positive button sends the trip again, and this time the trip screen appears.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(this::tripScreenShown);
    }

    @Test
    public void autostartCreatesOnFirstAddress() throws Exception {
        click(R.id.menu_developer);
        // The autostart entry creates the trip without a create click once the start address is
        // found.
        click(R.id.developer_manual_trip_autostart);
        await(this::tripScreenShown);
        assertNotNull(activity.getCurrentTrip());
    }

    @Test
    public void backgroundCreateNotifiesOnlyInBackground() {
        AppStart.fix(21.05, 105.80);
        // A destination is set directly while the start location has no address.
        open(R.id.developer_manual_trip).trip.toAddress = TripDaoTest.place("To", 20.98, 105.84);
        click(R.id.zdebug_manual_back_btn);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.content) instanceof DeveloperMenuFragment);
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        // Three seconds in the foreground post no notification.
        later(3000);
        assertEquals(0, shadowOf(notifications).size());
        // Pausing and stopping puts the activity in the background, and 1 s later, 4 s after
        // leaving, one notification appears.
        controller.pause().stop();
        later(1000);
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void backOpensDeveloperMenuAndTapsGrowRoute() {
        ManualTripFragment fragment = open(R.id.developer_manual_trip);
        // Back returns to the developer menu, yet the old fragment still handles map taps when
        // they are called directly.
        activity.onBackPressed();
        later(0);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.content) instanceof DeveloperMenuFragment);
        fragment.onMapClick(new LatLng(20.98, 105.83));
        assertEquals(35, map().polylines.get(0).getPoints().size());
        // Each tap adds one point to the first polyline: 35 points, then 36.
        fragment.onMapClick(new LatLng(20.99, 105.83));
        assertEquals(36, map().polylines.get(0).getPoints().size());
    }
}
