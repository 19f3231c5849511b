/*
 * Receives a result of any type, tagged with an action code.
 */
package com.binhanh.base.base;

public interface ResultListener {
    <T> void onAddressResult(int actionCode, T obj);
}
