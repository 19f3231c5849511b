/*
 * Maps a stored ordinal back to its enum constant without throwing on bad input.
 */
package unnamed;

public class EnumUtil {
    /**
     * Returns the constant at ordinal, or null when it is out of range.
     */
    public static <E extends Enum<E>> E fromOrdinal(Class<E> type, int ordinal) {
        E[] values = type.getEnumConstants();
        // Constants come in declaration order, so for CarCalcType 1 gives CAR_CALC_AUTO_PRICE,
        // while 2 or -1 give null.
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : null;
    }
}
