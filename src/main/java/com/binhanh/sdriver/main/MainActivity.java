/*
 * Hosts the map, header and bottom menu, and swaps the screens shown in the content area. On
 * creation it builds the shared services, loads the latest saved trip, starts GPS updates once
 * location permission is granted and opens the trip screen. A menu pick clears the whole back
 * stack before replacing the content, while showFragment stacks screens. A back stack listener
 * tells the new top screen when the one above it was removed.
 */
package com.binhanh.sdriver.main;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.binhanh.base.base.BaseFragment;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import unnamed.Account;
import unnamed.ApiClient;
import unnamed.DeveloperMenuFragment;
import unnamed.LoadingDialog;
import unnamed.LocationHolder;
import unnamed.MapController;
import unnamed.MessageHelper;
import unnamed.Navigator;
import unnamed.R;
import unnamed.TripDao;
import unnamed.TripData;
import unnamed.TripFragment;

/**
 * The app's one window: the map behind, the header, the shown screen and the bottom menu over it.
 */
public class MainActivity extends Activity {
    /**
     * Public so map helpers can move the camera; it also receives the map once the MapView has it
     * ready.
     */
    public MapController mapController;
    private Account account;
    private ApiClient apiClient;
    private Navigator navigator;
    private TripData currentTrip;
    /**
     * The top screen after the last back stack change, passed to the new top screen when the stack
     * shrinks.
     */
    private BaseFragment shownFragment;
    /**
     * The back stack entry count at the last change, compared with the new count to detect a pop.
     */
    private int backStackSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // sign-in stand-in: the driver's id comes from the settings
        account = new Account(PreferenceManager.getDefaultSharedPreferences(this).getLong("user_id", 1));
        apiClient = new ApiClient(this);
        navigator = new Navigator(this);
        mapController = new MapController();
        ((MapView) findViewById(R.id.map)).getMapAsync(mapController);
        findViewById(R.id.menu_trip).setOnClickListener(v -> selectMenu(R.id.menu_trip, true));
        findViewById(R.id.menu_developer).setOnClickListener(v -> selectMenu(R.id.menu_developer, true));
        getFragmentManager().addOnBackStackChangedListener(() -> {
            Fragment top = getFragmentManager().findFragmentById(R.id.content);
            int size = getFragmentManager().getBackStackEntryCount();
            // Only a shrinking stack counts as a removal. Going from 2 entries to 1 calls
            // onFragmentRemoved on the new top with the screen that was on top before; going from
            // 1 to 2 only records the new top.
            if (size < backStackSize && top instanceof BaseFragment) {
                ((BaseFragment) top).onFragmentRemoved(shownFragment);
            }
            shownFragment = (BaseFragment) top;
            backStackSize = size;
        });
        startLocationUpdates();
        // The latest trip only supplies an id; the trip kept as current is the one loaded by that
        // id.
        TripData latest = TripDao.getLatestTrip(this);
        if (latest != null) {
            currentTrip = TripDao.getTripById(this, latest.tripId);
        }
        showTripScreen();
    }

    private void startLocationUpdates() {
        // Without the permission it asks for it with request code 1 and stops;
        // onRequestPermissionsResult calls back in here once it is granted.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS }, 1);
            return;
        }
        LocationManager locationManager = getSystemService(LocationManager.class);
        // The last fix, if there is one, fills the shared location at once instead of waiting for
        // the first update.
        Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null) {
            onLocation(last);
        }
        // Zero minimum time and distance pass on every GPS update.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this::onLocation);
    }

    private void onLocation(Location location) {
        // Each fix overwrites the shared current location that the address lookup reads.
        LocationHolder.getInstance().currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code and results are ignored and the permission is checked afresh; a denial
        // leaves updates off without asking again.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        ((TextView) findViewById(R.id.header_title)).setText(title);
    }

    @Override
    public void onBackPressed() {
        Fragment top = getFragmentManager().findFragmentById(R.id.content);
        // With an empty back stack the root menu screen is shown, so back falls to the activity's
        // default handling instead of popping.
        if (top instanceof BaseFragment && getFragmentManager().getBackStackEntryCount() > 0) {
            ((BaseFragment) top).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    public Account getAccount() {
        return account;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public Navigator getNavigator() {
        return navigator;
    }

    public TripData getCurrentTrip() {
        return currentTrip;
    }

    public void setCurrentTrip(TripData trip) {
        currentTrip = trip;
    }

    public boolean isNetworkAvailable() {
        NetworkInfo network = getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as offline.
        return network != null && network.isConnected();
    }

    public boolean isReadyForTrip() {
        // When offline it also shows the no-network message, so callers only need to stop on
        // false.
        if (isNetworkAvailable()) {
            return true;
        }
        MessageHelper.showRes(this, R.string.no_network);
        return false;
    }

    /**
     * Adds the screen over the shown one, on the back stack; the one under it is hidden and keeps its
     * state.
     */
    public void showFragment(BaseFragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        Fragment shown = getFragmentManager().findFragmentById(R.id.content);
        // Hiding the current screen instead of removing it keeps its view; popping this entry
        // shows it again.
        if (shown != null) {
            transaction.hide(shown);
        }
        transaction.add(R.id.content, fragment).addToBackStack(null).commit();
    }

    public void showTripScreen() {
        selectMenu(R.id.menu_trip, true);
    }

    /**
     * Marks the menu item; open also shows its screen in place of all the shown ones.
     */
    public void selectMenu(int id, boolean open) {
        // Exactly one of the two items ends up selected; any other id deselects both.
        findViewById(R.id.menu_trip).setSelected(id == R.id.menu_trip);
        findViewById(R.id.menu_developer).setSelected(id == R.id.menu_developer);
        if (open) {
            setHeaderVisibility(View.VISIBLE);
            getBottomView().setVisibility(View.VISIBLE);
            setTitle(id == R.id.menu_trip ? R.string.menu_trip : R.string.menu_developer);
            // Popping every entry first makes the replace below act on the root content, so a menu
            // pick never stacks on older screens.
            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            BaseFragment screen = id == R.id.menu_trip ? TripFragment.newInstance() : DeveloperMenuFragment.newInstance();
            getFragmentManager().beginTransaction().replace(R.id.content, screen).commit();
        }
    }

    /**
     * The trip screen, when shown, shows the current trip again.
     */
    public void notifyChanged(Object[] data) {
        // Any other screen on top ignores the change.
        Fragment shown = getFragmentManager().findFragmentById(R.id.content);
        if (shown instanceof TripFragment) {
            ((TripFragment) shown).bind();
        }
    }

    public View getBottomView() {
        return findViewById(R.id.bottom_bar);
    }

    public void setHeaderVisibility(int visibility) {
        findViewById(R.id.header_title).setVisibility(visibility);
    }

    public void hideLoading() {
        LoadingDialog.hide();
    }

    public float getDimen(int id) {
        return getResources().getDimension(id);
    }
}
