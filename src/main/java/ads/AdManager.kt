/*
 * Places banners and interstitials through AdMob or Unity Ads, chosen by the companion's adType.
 * Settings and the loaded AdMob interstitial live in the companion object, so every AdManager
 * instance and the callback classes share them. showBanner fills a LinearLayout, and a load
 * callback later makes that layout visible. onNavigated counts navigations in AdCounter and calls
 * loadInterstitial, which shows a cached AdMob ad or starts a load through
 * InterstitialLoadCallback. For Unity, the SDK is initialized first when needed, and its listener
 * then shows the banner or interstitial.
 */
package ads

import android.app.Activity
import android.os.RemoteException
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import com.renralin.namozvaqti.model.AdType
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds as y1_2
import com.google.android.gms.ads.internal.AdapterCreator as b2_2
import com.google.android.gms.ads.internal.AdsExecutors as n5_2
import com.google.android.gms.ads.internal.AdsLog as s5_2
import com.google.android.gms.ads.internal.Client as n_2
import com.google.android.gms.ads.internal.Flags as p_2
import com.google.android.gms.ads.internal.Flags as v_2
import com.google.android.gms.ads.internal.InitializationListener as x1_2
import com.google.android.gms.ads.internal.Initializer as u1_2
import com.google.android.gms.ads.internal.Initializer as v1_2
import com.google.android.gms.ads.interstitial.InterstitialAd

import state.AdCounter

class AdManager {

    companion object {
        /**
         * Read on each call of showBanner and loadInterstitial, so changing it switches the
         * network for later requests only.
         */
        var adType = AdType.ADMOB

        var unityGameId = "YOUR_UNITY_GAME_ID"
        var bannerPlacementId = "Banner_Android"
        var interstitialPlacementId = "Interstitial_Android"

        var admobBannerUnitId = "YOUR_ADMOB_BANNER_UNIT_ID"
        var admobInterstitialUnitId = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID"

        /**
         * Set by InterstitialLoadCallback when an ad loads, and cleared on load failure and on
         * dismiss. While it is non-null, loadInterstitial shows it directly instead of loading
         * again.
         */
        var interstitialAd: InterstitialAd? = null

        var sidebarJsonUrl = "http://ads.example/adsjsonfiles/draft/sidebar.json"
    }
    fun showBanner(activity: Activity, layout: LinearLayout){
        // Clearing first keeps repeated calls from stacking several banners in the same layout.
        layout.removeAllViews()
        layout.gravity = Gravity.CENTER

        if(adType == AdType.ADMOB){
            // Initialize the ads SDK once, on a background or the calling thread depending on its flags
            val adsSdk = y1_2.a()
            // The flags are checked and one is set under the same lock. Only a caller that finds
            // both flags false goes on to the setup block, and later or concurrent callers skip
            // it.
            val shouldInitialize = synchronized(adsSdk.a) {
                if (adsSdk.c || adsSdk.d) {
                    false
                } else {
                    adsSdk.c = true
                    true
                }
            }
            if (shouldInitialize) {
                synchronized(adsSdk.e) {
                    // A RemoteException here is only logged, and the rest of the setup still runs.
                    try {
                        adsSdk.d(activity)
                        adsSdk.f.f1(x1_2(adsSdk))
                        adsSdk.f.a1(b2_2())
                    } catch (e: RemoteException) {
                        s5_2.f("MobileAdsSettingManager initialization failed", e)
                    }

                    p_2.a(activity)

                    // The first branch whose two flag checks both pass picks the executor. If
                    // neither matches, setup runs synchronously on the calling thread.
                    if (v_2.a.c() as Boolean && n_2.d.c.a(p_2.g) as Boolean) {
                        s5_2.b("Initializing on bg thread")
                        n5_2.a.execute(u1_2(adsSdk, activity, null))
                    } else if (v_2.b.c() as Boolean && n_2.d.c.a(p_2.g) as Boolean) {
                        n5_2.b.execute(v1_2(adsSdk, activity, null))
                    } else {
                        s5_2.b("Initializing on calling thread")
                        adsSdk.c(activity)
                    }
                }
            }

            // The view is added at once, and onAdLoaded() shows the container once the banner loads.
            val adView: BaseAdView = AdView(activity)
            adView.setAdSize(AdSize.BANNER)
            adView.setAdUnitId(admobBannerUnitId)

            adView.setAdListener(object : AdListener(){
                override fun onAdLoaded() {
                    layout.visibility = View.VISIBLE
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d("Farman", loadAdError.message)
                }

                override fun onAdClicked() {
                }

                override fun onAdClosed() {
                }

                override fun onAdOpened() {
                }
            })

           adView.loadAd(AdRequest.Builder().build())
           layout.addView(adView)
        }else if(adType == AdType.UNITY){
            Log.d("Farman", "Unity Banner AD Loading : ${UnityAds.isInitialized()}")
            // When the SDK is not yet initialized, UnityInitListener shows the banner after
            // initialization completes. Otherwise the banner is shown at once.
            if(!UnityAds.isInitialized()){
                UnityAds.initialize(activity,unityGameId, UnityInitListener(this ,activity, layout))
            }else{
                showUnityBanner(activity, layout)
            }
        }
      }

    /**
     * Does nothing for either network when showOnLoad is false. For AdMob, a cached ad is shown
     * without reloading; otherwise a load starts, and its callback shows the ad.
     */
    fun loadInterstitial(activity: Activity, showOnLoad: Boolean){
        if(adType == AdType.ADMOB){
            if(interstitialAd != null && showOnLoad){
                interstitialAd!!.show(activity)
            }else{
                if(showOnLoad){
                    InterstitialAd.load(activity, admobInterstitialUnitId, AdRequest.Builder().build(),
                        InterstitialLoadCallback(showOnLoad, this, activity)
                    )
                }
            }
        }else if(adType == AdType.UNITY){
            // Both branches end in showUnityInterstitial with showOnComplete true, and that method
            // handles initialization itself.
            if(showOnLoad && UnityAds.isInitialized()){
                showUnityInterstitial(activity, true)
            }else if(showOnLoad){
             showUnityInterstitial(activity, showOnLoad)
            }

        }
    }

    fun showUnityBanner(activity: Activity, layout: LinearLayout){
        // 320 by 50 is the banner size requested from Unity. The view is added before loading
        // finishes, and BannerListener makes the layout visible once it has loaded.
        val bannerView = BannerView(activity, bannerPlacementId, UnityBannerSize(320, 50))
        bannerView.load()
        layout.addView(bannerView)
        bannerView.listener = BannerListener(layout ,this)
    }

    /**
     * load and show are called back to back, right after initialization or at once if the SDK is
     * already initialized. showOnComplete is only passed on to InterstitialShowListener.
     */
    fun showUnityInterstitial(activity: Activity, showOnComplete: Boolean){
        Log.d("Farman", "Inter ad loading: ${UnityAds.isInitialized()}")
        if (!UnityAds.isInitialized()){
            UnityAds.initialize(activity,unityGameId, object :
                IUnityAdsInitializationListener {
                override fun onInitializationComplete() {
                    Log.d("Farman", "Inter ad loading: complete")
                    UnityAds.load(interstitialPlacementId)
                    // this@AdManager is needed because a plain this here refers to the anonymous
                    // initialization listener.
                    UnityAds.show(activity, interstitialPlacementId, InterstitialShowListener(showOnComplete, this@AdManager))
                }

                override fun onInitializationFailed(
                    error: UnityAds.UnityAdsInitializationError,
                    message: String
                ) {
                    Log.d("Farman", "Inter ad loading: failed")
                }

            })
        }else{
            UnityAds.load(interstitialPlacementId)
            UnityAds.show(activity, interstitialPlacementId, InterstitialShowListener(showOnComplete, this))
        }
    }

    /**
     * Makes the banner's layout visible when the banner loads and logs load errors. Clicks and
     * leaving the application are ignored.
     */
    class BannerListener(private val layout: LinearLayout, private val adManager: AdManager) : BannerView.IListener{
        override fun onBannerLoaded(bannerView: BannerView) {
            layout.visibility = View.VISIBLE
        }

        override fun onBannerFailedToLoad(bannerView: BannerView, bannerErrorInfo: BannerErrorInfo) {
            Log.d("Farman", bannerErrorInfo.errorMessage)
        }

        override fun onBannerClick(bannerView: BannerView) {

        }

        override fun onBannerLeftApplication(bannerView: BannerView) {

        }

    }

    /**
     * The counter is incremented before the check. With an interval of 3, the count goes from 5 to
     * 6, 6 % 3 is 0, and an interstitial is shown, so the 3rd, 6th and 9th navigations trigger
     * one. A "back" action shows one whatever the count is. An interval of zero would make the
     * modulo throw ArithmeticException.
     */
    fun onNavigated(activity: Activity, i: Int, action: String){
        AdCounter.navigationCount++

        Log.d("Farman", "Here 3")
     // An interstitial is shown on every n-th navigation and on every "back" action
     if (AdCounter.navigationCount % AdCounter.interstitialInterval == 0) {
         Log.d("Farman", "Here 2")
         loadInterstitial(activity, true);
        }else if (action.equals("back")) {
         loadInterstitial(activity, true);
    }else{
         Log.d("Farman", "Here 4")
     }
    }

}
