package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads' (AdMob, not served) MobileAds: initialization succeeds at once. */
public final class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context) {}
}
