package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.SettingManager;

/**
 * Stand-in for Google Mobile Ads' (AdMob, not served) MobileAds: initialization succeeds at once.
 * Its instance stands for the SDK's settings-manager singleton (R8 name y1_2, got by a()) whose
 * initialization AdManager runs inlined.
 */
public final class MobileAds {
    private static final MobileAds instance = new MobileAds();
    /** a guards the flags c (initializing) and d (initialized); e guards the initialization. */
    public final Object a = new Object(), e = new Object();
    public boolean c, d;
    /** The settings-manager service, made by d(Context). */
    public SettingManager f;

    private MobileAds() {}

    public static MobileAds a() { return instance; }

    public static void initialize(Context context) {}

    /** Makes the settings-manager service once. */
    public void d(Context context) { if (f == null) f = new SettingManager(); }

    /** Initializes on the calling thread. */
    public void c(Context context) { d(context); f.initialize(); }
}
