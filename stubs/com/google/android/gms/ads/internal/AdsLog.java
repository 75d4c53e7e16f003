package com.google.android.gms.ads.internal;

import android.util.Log;

/** Stand-in for the ads SDK's logger (R8 name s5_2), under the tag Ads. */
public final class AdsLog {
    private AdsLog() {}

    public static void b(String message) { Log.i("Ads", message); }

    public static void f(String message, Throwable error) { Log.w("Ads", message, error); }
}
