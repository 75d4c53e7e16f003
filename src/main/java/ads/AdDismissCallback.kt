package ads

import android.support.v4.media.b_2

class AdDismissCallback(private val adManager: AdManager) : b_2(){
    /**
     * Clearing the shared cache makes the next loadInterstitial request a fresh ad.
     */
    override fun D() {
        AdManager.interstitialAd = null
    }
}
