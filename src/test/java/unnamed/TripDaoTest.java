/*
 * Runs TripDao against SQLite under Robolectric and checks that a trip written with replaceTrip
 * reads back field for field, with the table holding one trip at a time. One helper builds the
 * same sample trip each time, varying only its id and destination; another inserts TripRecord rows
 * directly so the record queries have data. Further tests cover single-column updates, which
 * return row counts or -1, deletes that also clear TripRecord, and upgrading a table made without
 * the Segments column.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;


import com.binhanh.parcelable.Address;
import com.binhanh.sdriver.main.common.TripFlag;
import com.binhanh.sdriver.main.common.TripStatus;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TripDaoTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Both address and text get the name plus " street"; the point is stored exactly as given so
     * read-backs can compare it with equals.
     */
    static Address place(String name, double lat, double lng) {
        Address address = new Address();
        address.name = name;
        address.address = address.text = name + " street";
        address.location = new LatLng(lat, lng);
        return address;
    }

    /**
     * Every call gives the same trip for account 7 apart from id and destination; a false
     * withDestination leaves toAddress null. prepare() is called only after all fields, the flag
     * and the car-calc field are set.
     */
    private TripData trip(String id, boolean withDestination) {
        TripData trip = new TripData(new Account(7));
        trip.tripId = id;
        trip.fromAddress = place("From", 20.97, 105.84);
        trip.toAddress = withDestination ? place("To", 20.98, 105.83) : null;
        trip.comment = "gate 2";
        trip.waitMinutes = 15;
        trip.saleOffValue = 20000;
        trip.updatedAt = 1000;
        trip.distance = 1234;
        trip.displayType = Trip.DisplayType.DISTANCE;
        trip.setFlag(TripFlag.MANUAL_TRIP_CREATE, true);
        trip.setField(Trip.TripField.CAR_CALC_TYPE, Trip.CarCalcType.CAR_CALC_AUTO_PRICE.ordinal());
        trip.prepare();
        return trip;
    }

    /**
     * Writes straight into TripRecord with bound arguments, and Location is a "lat,lng" string
     * that getStoredRecords is expected to parse back into a LatLng. Each openDatabase is paired
     * with releaseDatabase.
     */
    private void record(String userId, String location) {
        SQLiteDatabase db = DatabaseManager.getInstance(context).openDatabase();
        db.execSQL("INSERT INTO TripRecord (UserID, Location) VALUES (?, ?)", new Object[] { userId, location });
        DatabaseManager.getInstance(context).releaseDatabase();
    }

    @Test
    public void replaceReadsBackAndKeepsOneRow() {
        // Only -1 is treated as a failed write here.
        assertTrue(TripDao.replaceTrip(context, trip("a", true), 7) != -1);
        TripData read = TripDao.getTripById(context, "a");
        assertEquals(new LatLng(20.98, 105.83), read.toAddress.location);
        // One string compare covers seven scalar fields; landmarkName is expected to come back as
        // "From", the from address's name, though the helper never sets it.
        assertEquals("gate 2 15 20000 1000 From 1234 DISTANCE", read.comment + " " + read.waitMinutes + " "
                + read.saleOffValue + " " + read.updatedAt + " " + read.landmarkName + " " + read.distance + " " + read.displayType);
        assertTrue(read.flags.contains(TripFlag.MANUAL_TRIP_CREATE));
        assertEquals(Trip.CarCalcType.CAR_CALC_AUTO_PRICE, read.getCarCalcType());

        // Writing trip b must replace a rather than add a row: a is gone, b keeps its null
        // destination and is the latest trip.
        TripDao.replaceTrip(context, trip("b", false), 7);
        assertNull(TripDao.getTripById(context, "a"));
        assertNull(TripDao.getTripById(context, "b").toAddress);
        assertEquals("b", TripDao.getLatestTrip(context).tripId);
    }

    @Test
    public void statusAndSingleColumnUpdates() {
        assertNull(TripDao.getLatestTrip(context));
        TripDao.replaceTrip(context, trip("a", true), 7);
        // updateStatus returns the number of rows changed: 0 for an unknown id and 1 for the
        // stored trip.
        assertEquals(0, TripDao.updateStatus(context, TripStatus.DRV_ARRIVED, "other"));
        assertEquals(1, TripDao.updateStatus(context, TripStatus.DRV_CONFIRMED, "a"));
        assertEquals(TripStatus.DRV_CONFIRMED, TripDao.getLatestTrip(context).status);
        // saveStatus takes its status from a whole TripData, matched through the trip's id "a",
        // instead of from an id argument.
        TripData arrived = trip("a", true);
        arrived.status = TripStatus.DRV_ARRIVED;
        assertEquals(1, TripDao.saveStatus(context, arrived));
        assertEquals(TripStatus.DRV_ARRIVED, TripDao.getLatestTrip(context).status);

        assertTrue(TripDao.updateNewBookId(context, "nb", "a"));
        assertEquals("nb", TripDao.getTripById(context, "a").newBookId);
    }

    @Test
    public void deletesClearTripsAndRecords() {
        TripDao.replaceTrip(context, trip("a", true), 7);
        record("7", "1.0,2.0");
        record("8", "3.0,4.0");
        // Both records count although they belong to users 7 and 8, so stored records are expected
        // without any filter on user.
        assertEquals(2, TripDao.getTripById(context, "a").getStoredRecords().size());

        // Deleting for user 7 returns 1 and removes the trip along with user 7's record, so only
        // (3, 4) remains once a trip is written again.
        assertEquals(1, TripDao.deleteTripsFor(context, "7"));
        TripDao.replaceTrip(context, trip("a", true), 8);
        assertEquals(java.util.List.of(new LatLng(3, 4)), TripDao.getTripById(context, "a").getStoredRecords());

        // deleteAllTrips also clears every TripRecord row, so a freshly written trip has none.
        assertEquals(1, TripDao.deleteAllTrips(context));
        TripDao.replaceTrip(context, trip("a", true), 8);
        assertTrue(TripDao.getTripById(context, "a").getStoredRecords().isEmpty());
    }

    @Test
    public void estimateAndSegmentsRoundTrip() {
        TripData trip = trip("a", true);
        TripDao.replaceTrip(context, trip, 7);
        // With no estimate params set, updateEstimateParam writes nothing and returns -1, and the
        // read-back stays null.
        assertEquals(-1, TripDao.updateEstimateParam(context, trip));
        assertNull(TripDao.getTripById(context, "a").getEstimateParams());
        trip.setEstimateParams(new TripData.EstimateParams());
        trip.getEstimateParams().price = 45000;
        assertEquals(1, TripDao.updateEstimateParam(context, trip));
        trip.getSegments().items.add(new TripData.Segment());
        assertEquals(1, TripDao.updateSegments(context, trip));

        TripData read = TripDao.getTripById(context, "a");
        assertEquals(45000, read.getEstimateParams().price);
        assertEquals(1, read.getSegments().items.size());
        // endTime is expected to be positive after the round trip although the segment was created
        // blank, and lastUpdateTime must equal the in-memory value.
        assertTrue(read.getCurrentSegment().endTime > 0);
        assertEquals(trip.getSegments().lastUpdateTime, read.getSegments().lastUpdateTime);
    }

    @Test
    public void recreateAndAddSegmentsColumn() {
        TripDao.replaceTrip(context, trip("a", true), 7);
        TripDao.recreateTable(context);
        assertNull(TripDao.getLatestTrip(context));

        SQLiteDatabase db = DatabaseManager.getInstance(context).openDatabase();
        db.execSQL(TripDao.getDropTableSql());
        // Rebuilds the table as an older schema without the Segments column; this works only while
        // the create SQL contains exactly "Segments VARCHAR, ".
        db.execSQL(TripDao.getCreateTableSql().replace("Segments VARCHAR, ", ""));
        DatabaseManager.getInstance(context).releaseDatabase();
        TripData trip = trip("a", true);
        TripDao.replaceTrip(context, trip, 7);
        // Without the column, updateSegments returns -1 instead of throwing; addSegmentsColumn
        // then adds it without losing trip a, so the same write updates one row.
        assertEquals(-1, TripDao.updateSegments(context, trip));
        TripDao.addSegmentsColumn(context);
        assertEquals(1, TripDao.updateSegments(context, trip));
    }
}
