/*
 * Fragment that builds one clickable row per ready comment and marks the row equal to the current
 * comment. newInstance must be used, since it sets the layout argument and the listener. The
 * listener is kept only in the instance, not in the arguments.
 */
package com.binhanh.sdriver.main.manualtrip;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.binhanh.base.base.BaseFragment;

import unnamed.R;

/**
 * Lists the ready comments; a picked row goes to the listener, tagged with its text, and the
 * picker closes.
 */
public class CommentPicker extends BaseFragment {
    private View.OnClickListener listener;

    public static CommentPicker newInstance(String current, View.OnClickListener listener) {
        CommentPicker picker = new CommentPicker();
        Bundle args = layoutArguments(R.layout.comment_picker_layout);
        args.putString("current", current);
        picker.setArguments(args);
        picker.listener = listener;
        return picker;
    }

    @Override
    public void initViews(View view) {
        LinearLayout list = view.findViewById(R.id.comment_list);
        for (String comment : getResources().getStringArray(R.array.manual_trip_comments)) {
            TextView row = new TextView(getActivity());
            row.setText(comment);
            row.setTag(comment);
            // Exact text match: a null or edited current comment leaves every row unselected.
            row.setSelected(comment.equals(getArguments().getString("current")));
            row.setPadding(32, 32, 32, 32);
            row.setOnClickListener(v -> {
                // The listener runs before the picker is popped, so it gets the clicked row and
                // can read the comment from its tag.
                listener.onClick(v);
                onBackPressed();
            });
            list.addView(row);
        }
    }
}
