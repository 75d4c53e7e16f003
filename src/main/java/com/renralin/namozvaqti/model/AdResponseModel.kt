/*
 * Maps a JSON reply, through Gson's @SerializedName keys, into a success flag and an optional Data
 * block. Data nests an update popup, a list of custom popups, the chosen network name, a block of
 * per-network ad ids, push-notification ids, a privacy policy URL and a survey setting. Each
 * nested type is an inner class, so reading any value means walking down from data through its
 * nullable fields.
 */
package com.renralin.namozvaqti.model

import com.google.gson.annotations.SerializedName

class AdResponseModel {

    /**
     * Defaults to false, and its setter is private, so outside code only reads it.
     */
    @SerializedName("success")
    var isSuccess: Boolean = false
        private set

    /**
     * Null when the reply has no data key, so callers must check it before reading any nested
     * block.
     */
    @SerializedName("data")
    var data: Data? = null
        private set

    /**
     * Fields here are nullable, so an absent key leaves its value null.
     */
    inner class Data {

        @SerializedName("app_update_popup_id")
        val appUpdateResponse: AppUpdateResponse? = null

        /**
         * A reply may carry zero or more popups, and a null list is not the same as an empty one.
         */
        @SerializedName("custom_popup")
        val customPopup: List<CustomPopup>? = null

        /**
         * Kept as plain text; nothing here converts it to an AdType value.
         */
        @SerializedName("ad_netwoork_by")
        val selectedAdNetwork: String? = null

        @SerializedName("ad_netwoork")
        var adNetwork: AdNetwork? = null
            private set

        @SerializedName("app_onesignal_id")
        val oneSignalAdDetails: OneSignalAdDetails? = null

        @SerializedName("privacy_policy")
        val privacyPolicyURL: String? = null

        @SerializedName("survey_netwoork")
        val surveyMode: SurveyMode? = null

    }

    /**
     * Ids are declared non-null with empty-string defaults, so an unset id reads as empty rather
     * than null.
     */
    inner class AdNetwork {
        @SerializedName("appodeal_ad_id")
        val appodealADId: String = ""

        @SerializedName("game_id")
        val unityADId: String = ""

        @SerializedName("banner_id")
        val admobBannerAdID: String = ""

        @SerializedName("interstital_id")
        val admobIntersitialAdId: String = ""

        @SerializedName("admob_reward_id")
        val admobRewardedVideoAdID: String = ""

        /**
         * Unlike the ids, this is nullable text, so any numeric use needs a null check and
         * parsing.
         */
        @SerializedName("interstital_clicks")
        val intersitailAdClick: String? = null

        @SerializedName("facebook_interstital_id")
        val facebookInterstialAdid: String = ""

        @SerializedName("facebook_banner_id")
        val facebookBannerAdID: String = ""

        @SerializedName("facebook_reward_id")
        val facebookRewardAdID: String = ""

    }

    /**
     * Fields are mutable and mostly nullable, but showHide is a non-null String defaulting to
     * empty.
     */
    inner class CustomPopup {

        @SerializedName("description")
        var description: String? = null

        @SerializedName("image")
        var imageUrl: String? = null

        @SerializedName("cancel_option")
        var cancelOption: String? = null

        @SerializedName("app_link")
        var appUrl: String? = null

        /**
         * Stored as text rather than a Boolean, and its values are not checked here.
         */
        @SerializedName("show_hide")
        var showHide: String = ""

    }

    inner class OneSignalAdDetails {

        @SerializedName("onesignal_app_id")
        val oneSignalAppID: String? =null

        @SerializedName("onesignal_rest_key")
        val restAPIKey: String? = null
    }

    inner class AppUpdateResponse {

        @SerializedName("description")
        val description: String = ""

        @SerializedName("cancel_option")
        val cancelOption: String? = null

        @SerializedName("app_link")
        val appLink: String? = null

        @SerializedName("show_hide")
        val showHide: String = ""

        /**
         * The version code is text, so comparing it with an integer version needs a conversion
         * first.
         */
        @SerializedName("new_app_version_code")
        val newVersionCode: String = ""

    }

    inner class SurveyMode {
        @SerializedName("status")
        var status: Int = 0

        @SerializedName("key")
        var key: String = ""

    }

}
