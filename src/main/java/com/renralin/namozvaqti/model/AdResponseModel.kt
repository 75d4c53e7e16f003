package com.renralin.namozvaqti.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * The nested types are inner classes, so creating one requires an enclosing AdResponseModel
 * instance.
 */
class AdResponseModel {

    @b_2("success")
    var isSuccess: Boolean = false
        /**
         * Private setters keep outside code from assigning these; they start as false and null.
         */
        private set

    @b_2("data")
    var data: Data? = null
        private set

    /**
     * Every field here is nullable, so each needs a null check before use.
     */
    inner class Data {

        @b_2("app_update_popup_id")
        val appUpdateResponse: AppUpdateResponse? = null

        @b_2("custom_popup")
        val customPopup: List<CustomPopup>? = null

        @b_2("ad_netwoork_by")
        val selectedAdNetwork: String? = null

        @b_2("ad_netwoork")
        var adNetwork: AdNetwork? = null
            private set

        @b_2("app_onesignal_id")
        val oneSignalAdDetails: OneSignalAdDetails? = null

        @b_2("privacy_policy")
        val privacyPolicyURL: String? = null

        @b_2("survey_netwoork")
        val surveyMode: SurveyMode? = null

    }

    /**
     * The ids default to empty strings, not null; only intersitailAdClick can be null.
     */
    inner class AdNetwork {
        @b_2("appodeal_ad_id")
        val appodealADId: String = ""

        @b_2("game_id")
        val unityADId: String = ""

        @b_2("banner_id")
        val admobBannerAdID: String = ""

        @b_2("interstital_id")
        val admobIntersitialAdId: String = ""

        @b_2("admob_reward_id")
        val admobRewardedVideoAdID: String = ""

        @b_2("interstital_clicks")
        val intersitailAdClick: String? = null

        @b_2("facebook_interstital_id")
        val facebookInterstialAdid: String = ""

        @b_2("facebook_banner_id")
        val facebookBannerAdID: String = ""

        @b_2("facebook_reward_id")
        val facebookRewardAdID: String = ""

    }

    inner class CustomPopup {

        @b_2("description")
        var description: String? = null

        @b_2("image")
        var imageUrl: String? = null

        @b_2("cancel_option")
        var cancelOption: String? = null

        @b_2("app_link")
        var appUrl: String? = null

        /**
         * This is held as text, so compare it as a string, not a boolean.
         */
        @b_2("show_hide")
        var showHide: String = ""

    }

    inner class OneSignalAdDetails {

        @b_2("onesignal_app_id")
        val oneSignalAppID: String? =null

        @b_2("onesignal_rest_key")
        val restAPIKey: String? = null
    }

    inner class AppUpdateResponse {

        @b_2("description")
        val description: String = ""

        @b_2("cancel_option")
        val cancelOption: String? = null

        @b_2("app_link")
        val appLink: String? = null

        @b_2("show_hide")
        val showHide: String = ""

        /**
         * This is held as text; "10" sorts before "9", so convert it to a number before comparing
         * versions.
         */
        @b_2("new_app_version_code")
        val newVersionCode: String = ""

    }

    inner class SurveyMode {
        /**
         * This stays 0 unless assigned.
         */
        @b_2("status")
        var status: Int = 0

        @b_2("key")
        var key: String = ""

    }

}
