/*
 * TextView that takes its text from layout attributes and adds a start icon and a tint for it.
 */
package com.binhanh.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A setting row: its text with a tinted icon at the start.
 */
public class SettingItemView extends TextView {
    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIcon(int res) {
        // The relative start puts the icon on the left or right by layout direction; a 0 resource
        // leaves the other sides without a drawable.
        setCompoundDrawablesRelativeWithIntrinsicBounds(res, 0, 0, 0);
    }

    public void setIconColor(int color) {
        setCompoundDrawableTintList(ColorStateList.valueOf(color));
    }
}
