package com.yayandroid.locationmanager;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.yayandroid.locationmanager.configuration.LocationConfiguration;
import com.yayandroid.locationmanager.listener.LocationListener;

/**
 * Stand-in for com.yayandroid:LocationManager (library not served): get() asks Android's
 * LocationManager for a fix (last known, else one update) and tells the listener.
 */
public class LocationManager {
    private final Context context;
    private final LocationListener listener;

    private LocationManager(Context context, LocationListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Unlike the library, asks for no permission and shows no dialog.
     */
    public void get() {
        android.location.LocationManager system =
                (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : system.getProviders(true)) {
                Location last = system.getLastKnownLocation(provider);
                if (last != null) {
                    listener.onLocationChanged(last);
                    return;
                }
            }
            String provider = system.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
                    ? android.location.LocationManager.GPS_PROVIDER : android.location.LocationManager.NETWORK_PROVIDER;
            system.requestSingleUpdate(provider, listener::onLocationChanged, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            listener.onLocationFailed(2);
        }
    }

    public static class Builder {
        private final Context context;
        private LocationListener listener;

        public Builder(Context context) { this.context = context; }

        /** The real library asks for the location permission through this activity. */
        public Builder activity(Activity activity) { return this; }

        /**
         * Ignored here; the real library picks its providers and timeouts from the configuration.
         */
        public Builder configuration(LocationConfiguration configuration) { return this; }

        public Builder notify(LocationListener listener) { this.listener = listener; return this; }

        public LocationManager build() { return new LocationManager(context, listener); }
    }
}
