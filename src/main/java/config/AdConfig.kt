package config

/** Ad settings from the ad-configuration server: an interstitial every interstitialClicks navigations. */
object AdConfig {
    @JvmField
    var interstitialClicks = 3
}
