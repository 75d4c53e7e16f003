/*
 * Continues AdManager.showBanner after Unity Ads initializes. On success it asks the AdManager to
 * place the Unity banner in the layout it was given. On failure it only logs the current ad type,
 * and the layout gets no banner.
 */
package ads

import android.app.Activity
import android.util.Log
import android.widget.LinearLayout

import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds

class UnityInitListener(
    private val adManager: AdManager,
    private val activity: Activity,
    private val layout: LinearLayout
) : IUnityAdsInitializationListener{
    override fun onInitializationComplete() {
        adManager.showUnityBanner(this.activity, layout)
    }

    override fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError, message: String) {
        Log.d("Farman", "Initialized failed : ${AdManager.adType}")
    }
}
