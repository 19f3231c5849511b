/*
 * Base for screens that sit over the shared map. buildArguments packs the layout with menu, title,
 * icon and two flag values, and onViewCreated shows the title. onViewReady pads the map so its
 * content stays clear of the views that the subclass's MapCallbacks name. mapCallbacks must be set
 * before the view is ready, since it is used once the map arrives.
 */
package com.binhanh.sdriver.main;

import android.os.Bundle;
import android.view.View;

import com.binhanh.base.base.BaseFragment;
import com.binhanh.sdriver.main.common.StateViewOnMapWidget;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import unnamed.R;

/**
 * A screen laid over the map: its callbacks name the views that cover the map, and the map is
 * padded by their heights.
 */
public class BaseMapFragment extends BaseFragment {
    protected MapCallbacks mapCallbacks;

    public static Bundle buildArguments(int menuId, int titleRes, int layoutRes, int iconRes,
                                        boolean showMap, boolean showBack) {
        Bundle args = layoutArguments(layoutRes);
        args.putInt("menu", menuId);
        args.putInt("title", titleRes);
        args.putInt("icon", iconRes);
        args.putBoolean("map", showMap);
        args.putBoolean("back", showBack);
        return args;
    }

    @Override
    public void onViewCreated(View view) {
        getActivity().setTitle(getArguments().getInt("title"));
    }

    @Override
    protected void onViewReady(View view) {
        ((MapView) getActivity().findViewById(R.id.map)).getMapAsync(map -> {
            mapCallbacks.onMapReady(map);
            // Posting waits until the views are laid out, so their heights are real. For example,
            // a 120 px top bar, an 80 px footer and a 60 px state line give top padding 120 and
            // bottom padding 140.
            view.post(() -> map.setPadding(0, height(mapCallbacks.getTopView(view)), 0,
                    height(mapCallbacks.getFooterView(view)) + height(mapCallbacks.getStateView(view))));
        });
    }

    private static int height(View view) {
        // An absent view adds no padding.
        return view == null ? 0 : view.getHeight();
    }

    public abstract static class MapCallbacks {
        public abstract View getTopView(View viewMap);

        public abstract View getFooterView(View viewMap);

        public abstract View getOtherView(View viewMap);

        public abstract StateViewOnMapWidget getStateView(View viewMap);

        public abstract void onMapReady(GoogleMap googleMap);
    }
}
