package com.yayandroid.locationmanager.configuration;

/** Stand-in for com.yayandroid:LocationManager's LocationConfiguration; the stand-in needs no settings. */
public class LocationConfiguration {
    public static class Builder {
        public LocationConfiguration build() { return new LocationConfiguration(); }
    }
}
