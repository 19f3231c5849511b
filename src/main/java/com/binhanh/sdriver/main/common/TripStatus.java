/*
 * Maps each status to a fixed numeric id and back.
 */
package com.binhanh.sdriver.main.common;

/**
 * A trip's status, stored by its id.
 */
public enum TripStatus {
    WAIT_DRV_CONFIRM(1),
    DRV_CONFIRMED(2),
    DRV_ARRIVED(3);

    private final int id;

    TripStatus(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Linear scan of the three values; an unknown id such as 0 or 4 gives null, so callers must
     * check.
     */
    public static TripStatus fromId(int id) {
        for (TripStatus status : values()) {
            if (status.id == id) {
                return status;
            }
        }
        return null;
    }
}
