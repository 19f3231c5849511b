/*
 * Plain TextView subclass with only the inflation constructor, so it can be declared in layouts.
 */
package com.binhanh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ExtendedTextView extends TextView {
    public ExtendedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
