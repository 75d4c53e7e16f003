package com.google.android.gms.ads;

/** Stand-in for AdMob's AdListener: banner events, all empty by default. */
public abstract class AdListener {
    public void onAdClicked() {}

    public void onAdClosed() {}

    public void onAdFailedToLoad(LoadAdError error) {}

    public void onAdLoaded() {}

    public void onAdOpened() {}
}
