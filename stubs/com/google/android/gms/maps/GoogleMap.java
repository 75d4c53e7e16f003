package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Google Maps' GoogleMap: an offline map that only keeps its style, type and markers. */
public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    private final List<Marker> markers = new ArrayList<>();
    private MapStyleOptions style;
    private int mapType;

    public boolean setMapStyle(MapStyleOptions style) { this.style = style; return true; }

    public void setMapType(int type) { mapType = type; }

    public int getMapType() { return mapType; }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** Not in the real API: lets a test see what was put on the map. */
    public List<Marker> getMarkers() { return markers; }
}
