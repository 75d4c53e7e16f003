package com.unity3d.ads;

/** Stand-in for Unity Ads' (not served) initialization listener. */
public interface IUnityAdsInitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
