package com.google.android.gms.ads.internal;

/**
 * Stand-in for the ads SDK's settings-manager service (MobileAds.a().f): keeps the listener (f1) and
 * the adapter creator (a1); initialization completes at once and tells the listener.
 */
public final class SettingManager {
    private InitializationListener listener;
    private AdapterCreator adapterCreator;

    public void f1(InitializationListener listener) { this.listener = listener; }

    public void a1(AdapterCreator adapterCreator) { this.adapterCreator = adapterCreator; }

    public void initialize() { if (listener != null) listener.onInitialized(); }
}
