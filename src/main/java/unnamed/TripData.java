/*
 * Extends Trip with a status, bookkeeping, a set of flags and integer fields. It also holds
 * transient runtime data: the account, estimate, recorded track and time segments. Callers set
 * values, then call prepare to derive landmarkName and createdTime. Segments travel as JSON
 * through serialize and deserialize.
 */
package unnamed;

import com.binhanh.sdriver.main.common.TripStatus;
import com.binhanh.sdriver.main.common.TripFlag;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's current trip with all that TripDao stores for it.
 */
public class TripData extends Trip {
    /**
     * A new trip starts at WAIT_DRV_CONFIRM; TripCreatedTask moves it forward by ordinal.
     */
    public TripStatus status = TripStatus.WAIT_DRV_CONFIRM;
    public long updatedAt;
    public int searchRadius;
    public byte bookType;
    public boolean receivedCall;
    public String landmarkName;
    public UserType userType = UserType.DEFAULT;
    public int price;
    public int blackboxBookId;
    public String newBookId;
    /**
     * A set, so setting a flag twice keeps one entry.
     */
    public Set<TripFlag> flags = new HashSet<>();
    /**
     * Values are plain ints; an enum choice such as CAR_CALC_TYPE is kept as its ordinal.
     */
    public Map<TripField, Integer> fields = new HashMap<>();
    // kept in columns of their own, or not stored with the trip
    private transient Account account;
    private transient EstimateParams estimateParams;
    /**
     * Starts as an empty list, not null. setStoredRecords keeps the reference it is given rather
     * than a copy.
     */
    private transient List<LatLng> storedRecords = new ArrayList<>();
    private transient Segments segments = new Segments();

    public TripData(Account account) {
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }

    /**
     * Only the start counts, so a trip with a located start and no destination passes.
     */
    public boolean hasAddresses() {
        return fromAddress != null && fromAddress.location != null;
    }

    /**
     * Fills what the stored row takes from the values already set.
     */
    public void prepare() {
        if (fromAddress != null) {
            // The landmark follows the start address name whenever there is a start address.
            landmarkName = fromAddress.name;
        }
        // A trip never given a creation time takes its update time.
        if (createdTime == 0) {
            createdTime = updatedAt;
        }
    }

    public void setFlag(TripFlag flag, boolean on) {
        if (on) {
            flags.add(flag);
        } else {
            flags.remove(flag);
        }
    }

    public void setField(TripField field, int value) {
        fields.put(field, value);
    }

    public CarCalcType getCarCalcType() {
        Integer value = fields.get(TripField.CAR_CALC_TYPE);
        // Null when the field is unset or holds an ordinal outside CarCalcType; 1 gives
        // CAR_CALC_AUTO_PRICE.
        return value == null ? null : EnumUtil.fromOrdinal(CarCalcType.class, value);
    }

    public EstimateParams getEstimateParams() {
        return estimateParams;
    }

    public void setEstimateParams(EstimateParams estimateParams) {
        this.estimateParams = estimateParams;
    }

    public List<LatLng> getStoredRecords() {
        return storedRecords;
    }

    public void setStoredRecords(List<LatLng> storedRecords) {
        this.storedRecords = storedRecords;
    }

    public Segments getSegments() {
        return segments;
    }

    public Segment getCurrentSegment() {
        List<Segment> items = segments.items;
        // The newest segment is the last one added; the result is null when there are none.
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    public static class EstimateParams {
        public int distance;
        public int price;
    }

    public static class Segment {
        /**
         * A segment starts when it is built; refresh moves its end to now and may be called
         * repeatedly.
         */
        public long startTime = System.currentTimeMillis();
        public long endTime;

        public void refresh() {
            endTime = System.currentTimeMillis();
        }
    }

    public static class Segments {
        public long lastUpdateTime;
        public List<Segment> items = new ArrayList<>();

        public String serialize() {
            return BaseTable.toJson(this);
        }

        public void deserialize(String json) {
            // The list is cleared first, so null or empty JSON leaves no segments, while
            // lastUpdateTime keeps its previous value.
            items.clear();
            if (json == null || json.isEmpty()) {
                return;
            }
            Segments stored = BaseTable.fromJson(Segments.class, json);
            lastUpdateTime = stored.lastUpdateTime;
            // Items are copied into the existing list, so holders of that list object see the
            // restored segments.
            items.addAll(stored.items);
        }
    }
}
