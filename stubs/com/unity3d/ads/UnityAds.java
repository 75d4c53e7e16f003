package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Unity Ads SDK (not served, no network): initialization succeeds at once, every
 * placement loads, and show logs "interstitial shown" under the tag AdStandIn and completes.
 */
public final class UnityAds {
    public enum UnityAdsInitializationError { INTERNAL_ERROR, INVALID_ARGUMENT, AD_BLOCKER_DETECTED }

    public enum UnityAdsShowError { NOT_INITIALIZED, NOT_READY, VIDEO_PLAYER_ERROR, INVALID_ARGUMENT, NO_CONNECTION, ALREADY_SHOWING, INTERNAL_ERROR }

    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    private static boolean initialized;

    private UnityAds() {}

    public static void initialize(Context context, String gameId, IUnityAdsInitializationListener listener) {
        initialized = true;
        if (listener != null) listener.onInitializationComplete();
    }

    public static boolean isInitialized() { return initialized; }

    public static void load(String placementId) {}

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        Log.i("AdStandIn", "Unity interstitial shown: " + placementId);
        if (listener != null) {
            listener.onUnityAdsShowStart(placementId);
            listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
        }
    }
}
