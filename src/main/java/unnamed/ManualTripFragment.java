/*
 * Runs a map screen where a trip is put together by hand and then submitted. onCreate reads the
 * autostart flag. onViewCreated starts a fresh TripData with a random id and loads a fixed list of
 * route points. initViews binds the address pickers, comment field, toggles and display-type
 * radios to fields of that one shared trip. Once the view is ready, searchAddressAt posts an
 * address lookup; onAddressResult takes the results, sets the pickup and, with autostart on, calls
 * createManualTrip. createManualTrip completes, saves and sends the trip, and onTripEvent passes
 * the create result to onTripResult, which opens the trip screen or offers a restart.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.binhanh.base.base.BaseFragment;
import com.binhanh.base.base.ResultListener;
import com.binhanh.base.map.MapCameraUtils;
import com.binhanh.base.search.SearchSource;
import com.binhanh.parcelable.Address;
import com.binhanh.sdriver.main.BaseMapFragment;
import com.binhanh.sdriver.main.MainActivity;
import com.binhanh.sdriver.main.common.StateViewOnMapWidget;
import com.binhanh.sdriver.main.common.TripFlag;
import com.binhanh.sdriver.main.common.TripStatus;
import com.binhanh.sdriver.main.manualtrip.CommentPicker;
import com.binhanh.widget.ExtendedTextView;
import com.binhanh.widget.FromAddressLayout;
import com.binhanh.widget.SettingItemView;
import com.binhanh.widget.ToAddressLayout;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Acts as its own map-click, trip-event, result and view-click listener; the three display-type
 * radios reach onClick this way.
 */
public class ManualTripFragment extends BaseMapFragment implements GoogleMap.OnMapClickListener, TripEventListener, ResultListener, View.OnClickListener {
    public static final int DEFAULT_ZOOM_LEVEL = 5;
    /**
     * Distance given to a trip created without a destination location.
     */
    public static final int DEFAULT_ALERT_DISTANCE = 5000;
    /**
     * onActivityResult reads only address-search results that carry this request code.
     */
    private static final int REQUEST_SEARCH = 100;
    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    private static final String AUTOSTART_KEY = "autostart";
    /**
     * Made on the first searchAddressAt call. Its queue is emptied before each new lookup and
     * again when a usable address arrives.
     */
    Handler handler;
    /**
     * Route drawn as the polyline; filled in onViewCreated and extended by onMapClick.
     */
    List<LatLng> points;
    /**
     * The trip that every control edits, replaced on each onViewCreated. Handlers read it without
     * null checks, so none may run before that.
     */
    TripData trip;
    /**
     * Reset to zero by searchAddressAt when a new lookup starts.
     */
    int retryCount = 0;
    /**
     * Host activity, assigned in onViewCreated; the methods here use it without null checks.
     */
    protected MainActivity activity;
    /**
     * Each marker is removed before its replacement is added, so the map keeps only the latest
     * marker for each end.
     */
    protected Marker fromMarker, toMarker;
    protected FromAddressLayout fromLayout;
    protected ToAddressLayout toLayout;
    protected ExtendedTextView commentView;
    /**
     * Added on the first drawRoute call and updated in place after that; removed from the map once
     * a trip is created.
     */
    private Polyline polyline;
    /**
     * When true, each resolved pickup address submits the trip at once.
     */
    private boolean autoStart;
    private LatLng pendingLocation;


    /**
     * Builds a separate Trip from the on-screen trip; the trip itself is not modified. It
     * then leaves for the developer menu and hands the copy to BackgroundTripTask on a Handler for
     * the current thread.
     */
    private void startBackgroundCreate() {
        Trip debugTrip = new Trip();
        debugTrip.tripId = trip.tripId;
        debugTrip.fromAddress = trip.fromAddress;
        debugTrip.toAddress = trip.toAddress;
        debugTrip.comment = commentView.getText().toString().trim();
        // Wait time, phone and discount values are the same fixed ones that createManualTrip
        // writes.
        debugTrip.waitMinutes = 15;
        debugTrip.phone = "0123456789";
        debugTrip.saleOffType = trip.saleOffType;

        // PERCENT gets 10; MONEY, or any other type, gets 20000.
        if (trip.saleOffType == Trip.SaleOffType.PERCENT) {
            debugTrip.saleOffValue = 10;
        } else {
            debugTrip.saleOffValue = 20000;
        }

        debugTrip.priority = TripPriority.NORMAL;
        debugTrip.unitSource = trip.unitSource;

        debugTrip.operator = Trip.TripOperator.SEQUENTIALLY;

        // Creation time in milliseconds from the device clock, whereas sendCreateRequest stamps
        // its request with ServerTime.
        debugTrip.createdTime = System.currentTimeMillis();
        debugTrip.displayType = trip.displayType;
        // Keeps the trip's stored distance unless both addresses are set and the destination has a
        // location, in which case the straight-line distance replaces it.
        debugTrip.distance = trip.distance;
        if (debugTrip.fromAddress != null && debugTrip.toAddress != null && debugTrip.toAddress.location != null) {
            debugTrip.distance = (int) GeoUtils.distance(debugTrip.fromAddress.location, debugTrip.toAddress.location);
        }
        // The message, screen change and menu selection are all issued before the task is posted.
        MessageHelper.showText(activity, "Cho ứng dụng chạy ngầm để thực hiện được chức năng này");
        onBackPressed();
        activity.selectMenu(R.id.menu_developer, false);
        activity.notifyChanged(new Object[]{});
        // Posting delays the task until this click handler returns, and the task receives the same
        // Handler it was posted on.
        Handler h = new Handler();
        h.post(new BackgroundTripTask(this, debugTrip, h));
    }

    /**
     * Completes, saves and submits the on-screen trip. It returns silently if the activity is not
     * ready for a trip, or with an alert if hasAddresses fails; in both cases the trip is left
     * unchanged.
     */
    protected void createManualTrip() {
        if (!activity.isReadyForTrip()) {
            return;
        }

        if (!trip.hasAddresses()) {
            MessageHelper.showRes(activity, R.string.manual_trip_alert_select_address);
            return;
        }

        trip.comment = commentView.getText().toString().trim();
        trip.updatedAt = System.currentTimeMillis();
        trip.status = TripStatus.WAIT_DRV_CONFIRM;
        trip.waitMinutes = 15;
        trip.phone = "0123456789";
        if (trip.saleOffType == Trip.SaleOffType.PERCENT) {
            trip.saleOffValue = 10;
        } else {
            trip.saleOffValue = 20000;
        }

        trip.priority = TripPriority.NORMAL;
        // With a destination location, the distance is the straight-line value cast to int;
        // otherwise it is DEFAULT_ALERT_DISTANCE, 5000.
        if (trip.toAddress != null && trip.toAddress.location != null) {
            trip.distance = (int) GeoUtils.distance(trip.fromAddress.location, trip.toAddress.location);
        } else {
            trip.distance = DEFAULT_ALERT_DISTANCE;
        }
        // prepare runs only after every field above is set, just before the trip is saved.
        trip.prepare();

        // replaceTrip signals failure with -1. The trip is then neither made current nor sent,
        // though the fields set above stay changed.
        long idx = TripDao.replaceTrip(activity, trip, activity.getAccount().userId);
        if (idx == -1) {
            MessageHelper.showText(activity, "Lỗi khi lưu trữ thông tin cuốc");
            return;
        }

        // The trip becomes current and is flagged as manually created before the request goes out.
        activity.setCurrentTrip(trip);
        trip.setFlag(TripFlag.MANUAL_TRIP_CREATE, true);
        sendCreateRequest();
    }

    /**
     * Copies the id, addresses, comment, current location and server time into a
     * CreateTripRequest. It shows a loading dialog, attaches CreateTripCallback and sends the
     * request through the activity's API client.
     */
    public void sendCreateRequest() {
        CreateTripRequest request = new CreateTripRequest();
        request.tripId = trip.tripId;
        request.fromAddress = trip.fromAddress;
        request.toAddress = trip.toAddress;
        // A missing destination is sent as an empty Address at latitude 0, longitude 0; the trip
        // itself keeps its null toAddress.
        if (request.toAddress == null) {
            request.toAddress = new Address();
            request.toAddress.location = new LatLng(0, 0);
        }
        // seconds
        request.timestamp = ServerTime.now() / 1000;
        request.location = LocationHolder.getInstance().currentLocation;
        request.comment = trip.comment;
        LoadingDialog.show(activity, null);
        request.setCallback(new CreateTripCallback(this));
        activity.getApiClient().send(request);
    }

    /**
     * Opens CommentPicker seeded with the current text. The chosen view's tag becomes the comment
     * through String.valueOf, so a null tag would show as the text null.
     */
    protected void showCommentPicker() {
        View.OnClickListener listener = v -> commentView.setText(String.valueOf(v.getTag()));
        activity.showFragment(CommentPicker.newInstance(commentView.getText().toString(), listener));
    }

    /**
     * Starts the first address lookup once the base class reports that the view is ready.
     */
    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);

        searchAddressAt(pendingLocation);
    }

    /**
     * Wires every control to the shared trip, then forces the defaults: USER unit source, MONEY
     * discount, fixed price and a search radius of 100000, replacing whatever the trip held.
     */
    @Override
    public void initViews(View view) {
        fromLayout = view.findViewById(R.id.zdebug_manual_from_address_layout);
        fromLayout.titleView.setText(R.string.address_select_add);
        // Each address picker opens the search for its own side, passing the trip's current
        // address for that side.
        fromLayout.setOnClickListener(v -> activity.getNavigator().openAddressSearch(SearchSource.FROM, trip.fromAddress));

        toLayout = view.findViewById(R.id.zdebug_manual_to_layout);
        toLayout.clearButton.setVisibility(View.VISIBLE);
        toLayout.setOnClickListener(v -> activity.getNavigator().openAddressSearch(SearchSource.TO, trip.toAddress));
        commentView = view.findViewById(R.id.zdebug_manual_comment_trip);

        view.findViewById(R.id.zdebug_manual_layout_comment).setOnClickListener(v -> showCommentPicker());
        view.findViewById(R.id.zdebug_manual_create_btn).setOnClickListener(v -> {
            createManualTrip();
        });
        // The back button starts a background copy of the trip; startBackgroundCreate then calls
        // onBackPressed itself.
        view.findViewById(R.id.zdebug_manual_back_btn).setOnClickListener(v -> {
            startBackgroundCreate();
        });
        view.setBackgroundColor(ContextCompat.getColor(activity, R.color.full_transperent));

        activity.getBottomView().setVisibility(View.GONE);
        // The three radios start checked according to the trip's display type, and all of them
        // report clicks to onClick.
        RadioButton displayAddress = view.findViewById(R.id.zdebug_manual_display_address);
        displayAddress.setChecked(trip.displayType == Trip.DisplayType.ADDRESS);
        displayAddress.setOnClickListener(this);

        RadioButton displayDistance = view.findViewById(R.id.zdebug_manual_display_distance);
        displayDistance.setChecked(trip.displayType == Trip.DisplayType.DISTANCE);
        displayDistance.setOnClickListener(this);


        RadioButton displayBoth = view.findViewById(R.id.zdebug_manual_display_both);
        displayBoth.setChecked(trip.displayType == Trip.DisplayType.ADDRESS_DISTANCE);
        displayBoth.setOnClickListener(this);

        SettingItemView userTrip = view.findViewById(R.id.zdebug_manual_user_trip);
        userTrip.setOnClickListener(v -> {
            // Each toggle flips its trip field and then redraws its icon from the new value, so
            // the icon and the field stay in step.
            if (trip.unitSource == Trip.UnitSource.USER) {
                trip.unitSource = Trip.UnitSource.OPERATOR;
            } else {
                trip.unitSource = Trip.UnitSource.USER;
            }
            updateToggle(userTrip, trip.unitSource == Trip.UnitSource.USER);
        });
        // The default is written after the listener is attached, so the first tap switches to
        // OPERATOR.
        trip.unitSource = Trip.UnitSource.USER;
        updateToggle(userTrip, true);

        SettingItemView saleOffType = view.findViewById(R.id.zdebug_manual_sale_off);
        saleOffType.setOnClickListener(v -> {
            if (trip.saleOffType == Trip.SaleOffType.MONEY) {
                trip.saleOffType = Trip.SaleOffType.PERCENT;
            } else {
                trip.saleOffType = Trip.SaleOffType.MONEY;
            }
            updateToggle(saleOffType, trip.saleOffType == Trip.SaleOffType.MONEY);
        });
        // MONEY is likewise the default, so the first tap switches to PERCENT.
        trip.saleOffType = Trip.SaleOffType.MONEY;
        updateToggle(saleOffType, true);

        SettingItemView carCalcType = view.findViewById(R.id.zdebug_manual_car_calc_type);
        carCalcType.setOnClickListener(v -> {
            // The calculation type is stored in a generic trip field keyed by TripField, as the
            // enum's ordinal.
            if (trip.getCarCalcType() == Trip.CarCalcType.CAR_CALC_FIX_PRICE) {
                trip.setField(Trip.TripField.CAR_CALC_TYPE, Trip.CarCalcType.CAR_CALC_AUTO_PRICE.ordinal());
            } else {
                trip.setField(Trip.TripField.CAR_CALC_TYPE, Trip.CarCalcType.CAR_CALC_FIX_PRICE.ordinal());
            }
            updateToggle(carCalcType, trip.getCarCalcType() == Trip.CarCalcType.CAR_CALC_FIX_PRICE);

        });
        // Fixed price becomes the default again, overriding whatever onViewCreated or an earlier
        // toggle left.
        trip.setField(Trip.TripField.CAR_CALC_TYPE, Trip.CarCalcType.CAR_CALC_FIX_PRICE.ordinal());
        trip.searchRadius = 100000;
        updateToggle(carCalcType, true);

        Spinner spin = view.findViewById(R.id.calc_type_spinner_body);
        // The spinner's adapter and its selection listener both take this fragment.
        spin.setAdapter(new CalcTypeAdapter(this));
        spin.setOnItemSelectedListener(new CalcTypeSelectedListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SEARCH && resultCode == Activity.RESULT_OK && data != null) {
            // A cancelled search or a null address leaves the trip untouched.
            Address address = data.getParcelableExtra("EXTRA_DATA");
            if (address != null) {
                // The SOURCE_SEARCH extra picks which end of the trip gets the returned Address; a
                // source other than FROM or TO changes nothing.
                SearchSource source = (SearchSource) data.getSerializableExtra("SOURCE_SEARCH");
                if (source == SearchSource.FROM) {
                    trip.fromAddress = address;
                    fromLayout.setAddress(trip.fromAddress.text);
                    if (fromMarker != null) {
                        fromMarker.remove();
                    }
                    fromMarker = activity.mapController.addFromMarker(trip.fromAddress.location);
                } else if (source == SearchSource.TO) {
                    trip.toAddress = address;
                    toLayout.setAddress(trip.toAddress.text);
                    if (toMarker != null) {
                        toMarker.remove();
                    }
                    toMarker = activity.mapController.addToMarker(trip.toAddress.location);
                }
            }
        }
    }

    /**
     * Installs ManualMapCallbacks, which supply this layout's views and map listeners to the base
     * fragment.
     */
    @Override
    protected void createPresenter() {
        mapCallbacks = new ManualMapCallbacks();
    }

    /**
     * Appends the clicked point and redraws the whole route through drawRoute.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        Logger.debug("onMapClick " + latLng);
        points.add(latLng);
        drawRoute(activity.mapController.getMap());
    }

    /**
     * Binds the host as MainActivity, hides the header and clears the map. It then starts a new
     * trip with a random UUID id, USER unit source and fixed price, discarding any earlier trip in
     * this fragment.
     */
    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        activity = (MainActivity) getActivity();
        activity.setHeaderVisibility(View.GONE);

        trip = new TripData(activity.getAccount());
        trip.tripId = UUID.randomUUID().toString();
        trip.unitSource = Trip.UnitSource.USER;
        trip.setField(Trip.TripField.CAR_CALC_TYPE, Trip.CarCalcType.CAR_CALC_FIX_PRICE.ordinal());
        activity.mapController.clear();

        // fixed demo route drawn on the map
        points = new ArrayList<>();
        RouteUtil.addPoint(20.974216, 105.846301, points);
        RouteUtil.addPoint(20.974466, 105.845453, points);
        RouteUtil.addPoint(20.975277, 105.845689, points);
        RouteUtil.addPoint(20.975958, 105.845914, points);
        RouteUtil.addPoint(20.976769, 105.843709, points);
        RouteUtil.addPoint(20.977445, 105.841923, points);
        RouteUtil.addPoint(20.976884, 105.841258, points);
        RouteUtil.addPoint(20.976994, 105.840952, points);
        RouteUtil.addPoint(20.978657, 105.840995, points);
        RouteUtil.addPoint(20.980630, 105.841043, points);
        RouteUtil.addPoint(20.982548, 105.841102, points);
        RouteUtil.addPoint(20.984152, 105.841130, points);
        RouteUtil.addPoint(20.985523, 105.841153, points);
        RouteUtil.addPoint(20.984560, 105.838867, points);
        RouteUtil.addPoint(20.983548, 105.836582, points);
        RouteUtil.addPoint(20.983007, 105.834844, points);
        RouteUtil.addPoint(20.984570, 105.834651, points);
        RouteUtil.addPoint(20.986153, 105.835112, points);
        RouteUtil.addPoint(20.987005, 105.835848, points);
        RouteUtil.addPoint(20.989449, 105.834367, points);
        RouteUtil.addPoint(20.991833, 105.832876, points);
        RouteUtil.addPoint(20.990771, 105.830870, points);
        RouteUtil.addPoint(20.989248, 105.830183, points);
        RouteUtil.addPoint(20.988006, 105.828477, points);
        RouteUtil.addPoint(20.986714, 105.829518, points);
        RouteUtil.addPoint(20.985402, 105.830602, points);
        RouteUtil.addPoint(20.984140, 105.830033, points);
        RouteUtil.addPoint(20.983727, 105.832129, points);
        RouteUtil.addPoint(20.983897, 105.834376, points);
        RouteUtil.addPoint(20.982861, 105.834591, points);
        RouteUtil.addPoint(20.982184, 105.832638, points);
        RouteUtil.addPoint(20.981673, 105.831249, points);
        RouteUtil.addPoint(20.981252, 105.830766, points);
        RouteUtil.addPoint(20.982068, 105.829403, points);

    }

    /**
     * Casts the event data to TripCreateResult. On success it restores the header, opens the trip
     * screen, starts a wait timer of trip.waitMinutes and removes the drawn route. It then
     * schedules TripCreatedTask after 1000 ms and TripCreatedDelayedTask after 5000 ms, each on
     * its own Handler. On failure it shows the server's message, or a default text when that is
     * null or empty, with restart and cancel buttons.
     */
    protected void onTripResult(TripEvent event) {
        TripCreateResult response = (TripCreateResult) event.getData();
        if (response.success) {
            activity.setHeaderVisibility(View.VISIBLE);
            activity.showTripScreen();
            activity.getNavigator().startWaitTimer(trip.waitMinutes, true);

            if (polyline != null)
                polyline.remove();

            Handler h = new Handler();
            h.postDelayed(new TripCreatedTask(this, h), 1000);

            Handler h2 = new Handler();
            h2.postDelayed(new TripCreatedDelayedTask(this, h2), 5000);
        } else {
            String message = response.message;
            if (TextUtils.isEmpty(message)) {
                message = getString(R.string.manual_trip_create_fail);
            }
            new AppDialog.Builder()
                    .setMessage(message)
                    .setPositiveText(R.string.btn_restart)
                    .setPositiveListener(new RestartClickListener(this))
                    .setNegativeText(R.string.btn_cancel)
                    .show(activity);
        }
    }

    /**
     * Changes only the look: a checked icon tinted in the positive color, or an empty box in gray.
     * Trip fields are untouched.
     */
    private void updateToggle(SettingItemView view, boolean isChecked) {
        if (isChecked) {
            view.setIconColor(ContextCompat.getColor(activity, R.color.positive_btn_bg));
            view.setIcon(R.drawable.ic_checked);
        } else {
            view.setIconColor(ContextCompat.getColor(activity, R.color.gray_main));
            view.setIcon(R.drawable.ic_check_box);
        }
    }

    /**
     * Synchronized on the fragment, so events that arrive together are handled one at a time.
     */
    @Override
    public synchronized void onTripEvent(TripEvent event) {
        // only the trip-create result is handled here
        if (event.type == TripEvent.Type.CREATE_TRIP_RESULT) {
            onTripResult(event);
        }
    }

    /**
     * Restarts the pickup lookup for a point. It resets retryCount, clears fromAddress so no stale
     * pickup survives a failed lookup, drops everything still queued on the handler and posts a
     * new AddressLookupTask. removeCallbacksAndMessages(null) clears all pending work on this
     * handler, not only earlier lookups.
     */
    public void searchAddressAt(LatLng point) {
        // Created lazily and bound to the Looper of the thread that makes the first call.
        if (handler == null) {
            handler = new Handler();
        }

        retryCount = 0;
        trip.fromAddress = null;
        handler.removeCallbacksAndMessages(null);
        handler.post(new AddressLookupTask(this, point));
    }

    /**
     * Hides the loading indicator, then handles three cases. A null result reports that no address
     * was selected. An address with empty text reports failure and shifts the stored location. Any
     * other address becomes the pickup.
     */
    @Override
    public <T> void onAddressResult(int actionCode, T obj) {
        activity.hideLoading();
        if (obj == null) {
            fromLayout.setMessageRes(R.string.manual_trip_alert_not_selected_address);
            return;
        }
        Address address = (Address) obj;
        // TextUtils.isEmpty treats null and empty text alike, and this branch returns before the
        // handler queue is cleared.
        if (TextUtils.isEmpty(address.text)) {
            fromLayout.setMessageRes(R.string.manual_trip_not_get_address);
            // nudge the current location slightly so the next lookup may resolve an address
            LocationHolder.getInstance().currentLocation = new LatLng(LocationHolder.getInstance().currentLocation.latitude + 0.00005f, LocationHolder.getInstance().currentLocation.longitude);
            return;
        }
        // A usable address cancels any lookups still queued.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        trip.fromAddress = address;
        fromLayout.setAddress(trip.fromAddress.text);
        activity.mapController.moveCamera(trip.fromAddress.location);
        if (fromMarker != null) {
            fromMarker.remove();
        }
        fromMarker = activity.mapController.addFromMarker(trip.fromAddress.location);

        // With autostart, every resolved pickup submits the trip straight away, including pickups
        // from later lookups.
        if (autoStart) {
            createManualTrip();
        }
    }

    /**
     * Clears the map's click listener whenever a removal is reported here, provided the map has
     * been created.
     */
    @Override
    public void onFragmentRemoved(BaseFragment fragment) {
        super.onFragmentRemoved(fragment);
        if (activity.mapController.getMap() != null) {
            activity.mapController.getMap().setOnMapClickListener(null);
        }
    }

    /**
     * Back always opens a new DeveloperMenuFragment; startBackgroundCreate relies on this to leave
     * the screen.
     */
    @Override
    public void onBackPressed() {
        activity.showFragment(DeveloperMenuFragment.newInstance());
    }

    /**
     * Sets the display type from the clicked radio's id; other ids leave it unchanged.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.zdebug_manual_display_address) {
            trip.displayType = Trip.DisplayType.ADDRESS;
        } else if (id == R.id.zdebug_manual_display_distance) {
            trip.displayType = Trip.DisplayType.DISTANCE;
        } else if (id == R.id.zdebug_manual_display_both) {
            trip.displayType = Trip.DisplayType.ADDRESS_DISTANCE;
        }
    }

    /**
     * Reads the autostart flag. getArguments() is used without a null check, so the fragment must
     * carry arguments as newInstance sets them; a missing key reads as false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        autoStart = getArguments().getBoolean(AUTOSTART_KEY, false);
        ErrorLogger.log("setContent autostart : " + autoStart);
    }

    /**
     * Supplies this layout's top, footer and state views to the base map fragment, and handles map
     * readiness and map clicks.
     */
    private class ManualMapCallbacks extends BaseMapFragment.MapCallbacks implements GoogleMap.OnMapClickListener {
        private StateViewOnMapWidget stateView;

        @Override
        public View getTopView(View viewMap) {
            return viewMap.findViewById(R.id.zdebug_manual_layout_top);
        }

        @Override
        public View getFooterView(View viewMap) {
            return viewMap.findViewById(R.id.zdebug_manual_footer_layout);
        }

        @Override
        public View getOtherView(View viewMap) {
            return null;
        }

        /**
         * Finds the state view once and hides its action view on that first lookup; later calls
         * return the cached widget.
         */
        @Override
        public StateViewOnMapWidget getStateView(View viewMap) {
            if (stateView == null) {
                stateView = viewMap.findViewById(R.id.zdebug_manual_state_view_on_map);
                stateView.getActionView().setVisibility(View.GONE);
            }
            return stateView;
        }

        /**
         * The clicked point is ignored. The camera returns to the current location, and with
         * network available the address there is looked up, which first clears the pickup.
         */
        @Override
        public void onMapClick(LatLng clickedLatLng) {
            activity.mapController.moveCamera(LocationHolder.getInstance().currentLocation);
            if (!activity.isNetworkAvailable()) {
                MessageHelper.showRes(activity, R.string.no_network);
                return;
            }

            searchAddressAt(LocationHolder.getInstance().currentLocation);
        }

        /**
         * Registers this callbacks object, not the fragment, as the map's click listener. It then
         * prepares the map, hides loading and centres on the current location.
         */
        @Override
        public void onMapReady(@NonNull GoogleMap googleMap) {
            googleMap.setOnMapClickListener(this);
            activity.mapController.prepareMap();
            activity.hideLoading();

            MapCameraUtils.moveTo(activity, LocationHolder.getInstance().currentLocation);
        }
    }

    /**
     * Packs the base map arguments for this layout and title, together with the autostart flag
     * that onCreate reads back.
     */
    public static ManualTripFragment newInstance(boolean autoStart) {
        ManualTripFragment newFragment = new ManualTripFragment();
        Bundle args = BaseMapFragment.buildArguments(0, R.string.manual_trip_title, R.layout.zdebug_manual_trip_layout, -1,
                true, true);
        args.putBoolean(AUTOSTART_KEY, autoStart);

        newFragment.setArguments(args);
        return newFragment;
    }

    /**
     * Adds the polyline on the first call with the configured width and color; after that it
     * replaces the polyline's points with the whole current list.
     */
    public void drawRoute(GoogleMap googleMap) {
        if (polyline == null) {
            PolylineOptions po = new PolylineOptions();
            po.addAll(points);
            po.width(activity.getDimen(R.dimen.map_directions_width));
            po.color(ContextCompat.getColor(activity, R.color.tracking_polyline));
            polyline = googleMap.addPolyline(po);
        } else {
            polyline.setPoints(points);
        }
    }
}
