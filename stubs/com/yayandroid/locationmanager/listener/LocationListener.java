package com.yayandroid.locationmanager.listener;

import android.location.Location;

/** Stand-in for com.yayandroid:LocationManager's LocationListener (library not served). */
public interface LocationListener {
    void onLocationChanged(Location location);

    /** failType 2 is the library's FailType.PERMISSION_DENIED. */
    void onLocationFailed(int failType);
}
