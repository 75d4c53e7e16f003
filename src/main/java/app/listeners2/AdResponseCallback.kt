/*
 * Handles the Retrofit reply that carries the ad setup and copies its values into shared objects
 * before the main screen opens. When the body reports isSuccess, the chosen network sets
 * AdManager's type and unit ids, and AdConfig gets the interstitial click count. OneSignal is
 * started when its details are present, and AdManager gets the sidebar URL from the survey mode
 * key. It may then show either an update dialog or one randomly picked custom popup, and the move
 * to MainActivity waits for that dialog to be dismissed. A call failure skips all of this and
 * opens MainActivity at once.
 */
package app.listeners2

import android.app.Dialog
import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AlertDialog
import com.renralin.namozvaqti.R
import com.renralin.namozvaqti.model.AdResponseModel
import com.renralin.namozvaqti.model.AdType
import com.renralin.namozvaqti.screen.MainActivity
import com.renralin.namozvaqti.screen.SplashActivity
import com.onesignal.OneSignal
import config.AdConfig
import ads.AdManager
import app.listeners.DismissClickListener
import app.listeners.ExternalLinkClickListener
import com.google.gson.Gson
import handlers.OpenedHandler
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Random

/**
 * Log tag shared by every log call in this file.
 */
private const val KEY_DATA = "AdLog"

/**
 * Holds the splash activity for the whole call, since both outcomes start MainActivity from it and
 * then finish it.
 */
class AdResponseCallback(val activity: SplashActivity) :
    Callback<AdResponseModel> {
    /**
     * Every path ends by opening MainActivity and finishing the splash screen, whether or not the
     * body was usable; an update dialog or popup shown on the way holds that until it closes.
     */
    override fun onResponse(call: Call<AdResponseModel>, latest: Response<AdResponseModel>) {
        // Any dialog shown below is kept here so the last step can tie navigation to its dismissal
        // instead of leaving at once.
        var shown: Dialog? = null
        if (latest.isSuccessful) {
            val responseModel = latest.body()
            Log.d(
                KEY_DATA,
                Gson().toJson(latest.body())
            )
            // A body with isSuccess false changes no settings and goes straight to navigation.
            if (responseModel!!.isSuccess) {
                val selectedAdNetwork = responseModel.data?.selectedAdNetwork!!
                Log.d(
                    KEY_DATA,
                    "ADNetwork : " + selectedAdNetwork
                )
                // Names are matched without regard to case, so "AdMob" and "ADMOB" both pick
                // AdMob; any other name leaves AdManager's type and unit ids as they were.
                if (selectedAdNetwork.equals(
                        "admob",
                        ignoreCase = true
                    )
                ) {
                    AdManager.adType = AdType.ADMOB
                    AdManager.admobBannerUnitId =
                        responseModel.data?.adNetwork?.admobBannerAdID!!
                    val admobIntersitialAdId =
                        responseModel.data?.adNetwork?.admobIntersitialAdId!!
                    AdManager.admobInterstitialUnitId = admobIntersitialAdId
                    Log.d(
                        KEY_DATA,
                        admobIntersitialAdId
                    )
                } else if (selectedAdNetwork.equals(
                        "unity",
                        ignoreCase = true
                    )
                ) {
                    AdManager.adType = AdType.UNITY
                    AdManager.unityGameId = responseModel.data?.adNetwork?.unityADId!!
                }
                // The click count arrives as text: "3" becomes 3, while a non-number is only
                // logged and AdConfig keeps its earlier count.
                try {
                    AdConfig.interstitialClicks =
                        responseModel.data?.adNetwork?.intersitailAdClick!!.toInt()
                } catch (nfe: NumberFormatException) {
                    nfe.printStackTrace()
                }
                if (responseModel.data!!.oneSignalAdDetails != null) {
                    val appId: String =
                        if (responseModel.data!!.oneSignalAdDetails!!.oneSignalAppID != null) responseModel.data!!.oneSignalAdDetails!!.oneSignalAppID!! else ""
                    // Set up push notifications with the app id sent by the server
                    OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE)
                    OneSignal.initWithContext(activity.applicationContext)
                    OneSignal.setAppId(appId)
                    OneSignal.setNotificationOpenedHandler(OpenedHandler(activity, 1))
                }
                if (responseModel.data!!.surveyMode != null) {
                    AdManager.sidebarJsonUrl = responseModel.data!!.surveyMode!!.key
                }
                // The update branch is taken only when showHide is exactly "1"; otherwise a custom
                // popup may still be shown in the last branch.
                if (responseModel.data!!.appUpdateResponse != null && responseModel.data!!.appUpdateResponse!!.showHide.equals("1")) {
                    // The new version code is stored on the activity and compared with 3: "5"
                    // gives 5 and opens the update dialog, while "2" falls through to the custom
                    // popup branch.
                    activity.retryCount =
                        responseModel.data!!.appUpdateResponse!!.newVersionCode.toInt()
                    if (activity.retryCount > 3) {
                        val popUpText: String? =
                            responseModel.data!!.appUpdateResponse!!.description
                        val mandatory: String =
                            if (responseModel.data!!.appUpdateResponse!!.cancelOption == null) "" else responseModel.data!!.appUpdateResponse!!.cancelOption!!
                        val update_link: String =
                            if (responseModel.data!!.appUpdateResponse!!.appLink == null) "" else responseModel.data!!.appUpdateResponse!!.appLink!!
                        val builder =
                            AlertDialog.Builder(activity)
                        builder.setMessage(popUpText)
                        // Not cancelable, so only a button can close the dialog and fire the
                        // dismiss listener that moves on to MainActivity.
                        builder.setCancelable(false)
                        builder.setPositiveButton(
                            activity.getString(R.string.update),
                            ExternalLinkClickListener(activity, update_link, 1)
                        )
                        // The cancel button is added only when cancelOption is "1"; otherwise the
                        // update button is the only way out.
                        if (mandatory == "1") {
                            builder.setNegativeButton(
                                activity.getString(R.string.cancel),
                                DismissClickListener.DISMISS_SPLASH_DIALOG
                            )
                        }
                        shown = builder.create().apply { show() }
                    } else if (responseModel.data!!.customPopup != null && responseModel.data!!.customPopup!!.isNotEmpty()) {
                        // nextInt(size) gives 0 to size-1, so with three popups index 0, 1 or 2 is
                        // picked at random; the isNotEmpty check keeps size above zero.
                        val customPopup: AdResponseModel.CustomPopup =
                            responseModel.data!!.customPopup!![(Random().nextInt(
                                responseModel.data!!.customPopup!!.size
                            ))]
                        shown = SplashActivity.showCustomPopup(activity, customPopup)
                    }
                } else if (responseModel.data!!.customPopup != null && responseModel.data!!.customPopup!!.isNotEmpty()) {
                    val customPopup: AdResponseModel.CustomPopup =
                        responseModel.data!!.customPopup!![(Random().nextInt(
                            responseModel.data!!.customPopup!!.size
                        ))]
                    shown = SplashActivity.showCustomPopup(activity, customPopup)
                }
            }
        } else {
            Log.d(KEY_DATA, "Response error")
        }
        val intent = Intent(
            activity, MainActivity::class.java
        )
        // Together with the return below, this starts MainActivity once: on dismissal when a
        // dialog was shown, or right away when none was.
        shown?.setOnDismissListener { activity.startActivity(intent); activity.finish() }
        if (shown != null) return
        activity.startActivity(intent)
        activity.finish()
    }

    /**
     * Reached when no HTTP response arrives; no ad, push or popup setting is touched before the
     * splash screen is left.
     */
    override fun onFailure(call: Call<AdResponseModel>, t: Throwable) {
        Log.d(KEY_DATA, "Error : " + t.message)
        val intent = Intent(
            activity, MainActivity::class.java
        )
        activity.startActivity(intent)
        activity.finish()
    }
}
