package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/** Stand-in for Google Maps' SupportMapFragment: a blank view whose map is ready at once. */
public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    public static SupportMapFragment newInstance() { return new SupportMapFragment(); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return new FrameLayout(inflater.getContext());
    }

    /**
     * Posts at once, even before onCreateView; the real fragment waits until its map has loaded.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
