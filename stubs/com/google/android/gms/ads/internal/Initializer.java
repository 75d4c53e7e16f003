package com.google.android.gms.ads.internal;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/** Stand-in for the ads SDK's initialization tasks (R8 names u1_2, v1_2): initializes on the running thread. */
public final class Initializer implements Runnable {
    private final MobileAds sdk;
    private final Context context;

    public Initializer(MobileAds sdk, Context context, Object listener) {
        this.sdk = sdk;
        this.context = context;
    }

    @Override
    public void run() { sdk.c(context); }
}
