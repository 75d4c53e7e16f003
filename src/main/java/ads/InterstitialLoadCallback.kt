/*
 * Receives the result of the AdMob interstitial load started by AdManager.loadInterstitial. A
 * loaded ad is stored in the shared companion field and given an AdDismissCallback, then shown at
 * once when showOnLoad is set. A failed load clears the field and logs the message.
 */
package ads

import android.app.Activity
import android.util.Log

import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import com.google.android.gms.ads.LoadAdError

class InterstitialLoadCallback(
    private val showOnLoad: Boolean,
    private val adManager: AdManager,
    private val activity: Activity
) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(loadedAd: InterstitialAd) {
        AdManager.interstitialAd = loadedAd
        // The dismiss callback is attached before show, so the shared field is cleared once the
        // user closes the ad.
        AdManager.interstitialAd!!.setFullScreenContentCallback(AdDismissCallback(this.adManager))
        if (this.showOnLoad) {
            AdManager.interstitialAd!!.show(activity)
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        AdManager.interstitialAd = null
        Log.d("Farman", "Error : ${error.message}")
    }

}
