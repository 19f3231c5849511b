/*
 * Single-constant enum of trip flags.
 */
package com.binhanh.sdriver.main.common;

public enum TripFlag {
    MANUAL_TRIP_CREATE
}
