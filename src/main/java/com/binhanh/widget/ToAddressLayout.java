/*
 * Horizontal row holding the destination text and a clear button. The button starts gone and is
 * public, so screens can show it and handle its clicks. The text shows a hint until an address is
 * set.
 */
package com.binhanh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.R;

/**
 * The destination: its address and a clear button, hidden until a screen shows it.
 */
public class ToAddressLayout extends LinearLayout {
    public final Button clearButton;
    private final TextView addressView;

    public ToAddressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addressView = new TextView(context);
        addressView.setHint(R.string.address_select_to);
        clearButton = new Button(context);
        clearButton.setText("×");
        clearButton.setVisibility(View.GONE);
        // Zero width with weight 1 lets the text fill whatever width the button leaves.
        addView(addressView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(clearButton);
    }

    public void setAddress(String text) {
        addressView.setText(text);
    }
}
