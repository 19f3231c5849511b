/*
 * Vertical pair of text views: the public title on top and the address line under it.
 */
package com.binhanh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The start address: a title above the address, or above a message while there is none.
 */
public class FromAddressLayout extends LinearLayout {
    public final TextView titleView;
    private final TextView addressView;

    public FromAddressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        addressView = new TextView(context);
        addView(titleView);
        addView(addressView);
    }

    public void setAddress(String text) {
        addressView.setText(text);
    }

    /**
     * Shows a string resource in the address line instead of an address; the next setAddress
     * replaces it.
     */
    public void setMessageRes(int res) {
        addressView.setText(res);
    }
}
