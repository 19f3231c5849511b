/*
 * Base for the app's screens. It inflates the layout whose resource id sits in the arguments under
 * LAYOUT_KEY, usually put there by layoutArguments. Once the view exists, it runs the build steps
 * in a fixed order for subclasses to override. Back pops the fragment back stack by default.
 */
package com.binhanh.base.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A screen shown over the main activity: inflates the layout named in its arguments, then builds
 * itself in the steps below.
 */
public class BaseFragment extends Fragment {
    public static final String LAYOUT_KEY = "layout";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getArguments().getInt(LAYOUT_KEY), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order matters to subclasses: the presenter exists before the view hooks run, and
        // initViews runs before onViewReady.
        createPresenter();
        onViewCreated(view);
        initViews(view);
        onViewReady(view);
    }

    protected void createPresenter() {
    }

    public void onViewCreated(View view) {
    }

    public void initViews(View view) {
    }

    protected void onViewReady(View view) {
    }

    /**
     * Called on the top screen when a screen above it was removed.
     */
    public void onFragmentRemoved(BaseFragment fragment) {
    }

    public void onBackPressed() {
        getFragmentManager().popBackStack();
    }

    protected static Bundle layoutArguments(int layout) {
        Bundle args = new Bundle();
        args.putInt(LAYOUT_KEY, layout);
        return args;
    }
}
