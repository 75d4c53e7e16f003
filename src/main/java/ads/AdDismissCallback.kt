/*
 * Clears the shared AdMob interstitial once the user dismisses it, so the next request loads a new
 * ad.
 */
package ads

import com.google.android.gms.ads.FullScreenContentCallback

class AdDismissCallback(private val adManager: AdManager) : FullScreenContentCallback(){
    override fun onAdDismissedFullScreenContent() {
        AdManager.interstitialAd = null
    }
}
