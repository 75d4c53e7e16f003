package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.MobileAds;

/** Stand-in for the ads SDK's initialization listener (R8 name x1_2): marks the SDK initialized. */
public final class InitializationListener {
    private final MobileAds sdk;

    public InitializationListener(MobileAds sdk) { this.sdk = sdk; }

    public void onInitialized() {
        synchronized (sdk.a) {
            sdk.c = false;
            sdk.d = true;
        }
    }
}
