package com.google.android.gms.maps.model;

import android.os.Parcelable;

/** Stand-in for Google Maps' MapStyleOptions: keeps the style JSON. */
public final class MapStyleOptions {
    /** The real class is Parcelable; nothing here parcels it. */
    public static final Parcelable.Creator<MapStyleOptions> CREATOR = null;
    private final String json;

    public MapStyleOptions(String json) { this.json = json; }

    public String getJson() { return json; }
}
