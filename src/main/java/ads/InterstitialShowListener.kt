/*
 * Logs the outcome of a Unity interstitial show started by AdManager.showUnityInterstitial.
 * Completion and failure are written to the log, while click and start events are ignored.
 */
package ads

import android.util.Log

import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds

class InterstitialShowListener(private val showOnComplete: Boolean, private val adManager: AdManager) :
    IUnityAdsShowListener {
    /**
     * Logs the same message for every completion state, including a skipped ad.
     */
    override fun onUnityAdsShowComplete(placementId: String, state: UnityAds.UnityAdsShowCompletionState) {
        Log.d("Farman", "Inter ad show: loaded")
    }

    override fun onUnityAdsShowFailure(placementId: String, error: UnityAds.UnityAdsShowError, message: String) {
        Log.d("Farman", "Inter ad show: failed${message} code ${error.name}")
    }

    override fun onUnityAdsShowClick(placementId: String) {

    }

    override fun onUnityAdsShowStart(placementId: String) {

    }
}
