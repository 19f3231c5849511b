/*
 * Layout, horizontal by default, that holds a text view followed by the action button. The button
 * is the only child that callers can reach.
 */
package com.binhanh.sdriver.main.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A state line over the map: a text and an action button.
 */
public class StateViewOnMapWidget extends LinearLayout {
    private final Button actionView;

    public StateViewOnMapWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        actionView = new Button(context);
        addView(new TextView(context));
        addView(actionView);
    }

    public Button getActionView() {
        return actionView;
    }
}
