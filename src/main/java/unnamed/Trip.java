/*
 * Holds the editable fields of a trip, with defaults for a new one, and the nested enums name its
 * choices.
 */
package unnamed;

import com.binhanh.parcelable.Address;

/**
 * The plain trip: what a trip shows and sends. TripData adds what is stored with it.
 */
public class Trip {
    public String tripId;
    public Address fromAddress;
    public Address toAddress;
    public String comment;
    public short waitMinutes;
    public String phone;
    public SaleOffType saleOffType = SaleOffType.MONEY;
    public int saleOffValue;
    public byte priority = TripPriority.NORMAL;
    public UnitSource unitSource = UnitSource.USER;
    public TripOperator operator = TripOperator.SEQUENTIALLY;
    public long createdTime;
    public DisplayType displayType = DisplayType.ADDRESS;
    public int distance;

    public enum SaleOffType { MONEY, PERCENT }

    public enum UnitSource { USER, OPERATOR }

    public enum TripOperator { SEQUENTIALLY }

    public enum DisplayType { ADDRESS, DISTANCE, ADDRESS_DISTANCE }

    /**
     * TripData stores this in fields as its ordinal and reads it back with EnumUtil, so the order
     * of the constants is part of the stored value.
     */
    public enum CarCalcType { CAR_CALC_FIX_PRICE, CAR_CALC_AUTO_PRICE }

    public enum TripField { CAR_CALC_TYPE, CALC_TYPE }

    public enum UserType { DEFAULT }
}
