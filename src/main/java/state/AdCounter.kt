package state

import config.AdConfig

/** Navigations counted by AdManager; the interval is the server's click count held in AdConfig. */
object AdCounter {
    var navigationCount = 0
    val interstitialInterval get() = AdConfig.interstitialClicks
}
