package ads

import android.app.Activity
import android.util.Log

import a6.a_2
import a6.b_2

import u5.j_2

class InterstitialLoadCallback(
    private val showOnLoad: Boolean,
    private val adManager: AdManager,
    private val activity: Activity
) : b_2() {
    override fun H(loadedAd: Any?) {
        // The ad is stored before the clearing callback is attached, so an ad shown here still
        // empties the cache afterwards.
        AdManager.interstitialAd = loadedAd as a_2
        AdManager.interstitialAd!!.b(AdDismissCallback(this.adManager))
        if (this.showOnLoad) {
            AdManager.interstitialAd!!.d(activity)
        }
    }

    /**
     * This keeps a failed load from leaving an old ad cached.
     */
    override fun E(error: j_2) {
        AdManager.interstitialAd = null
        Log.d("Farman", "Error : ${error.b}")
    }

}
