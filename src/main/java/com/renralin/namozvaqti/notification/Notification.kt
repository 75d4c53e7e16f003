/*
 * Posts a prayer-time reminder when a broadcast carries a non-empty "titleExtra" string. onReceive
 * reads the sound flag, city name and lead time from DataPreferenceUtils inside a job on the
 * background dispatcher. It then picks a notification channel from the flag and fills a
 * NotificationBuilder: the title is built from the extra, and the body is the city plus today's
 * date. Tapping the notification opens MainActivity, and broadcasts without a title post nothing.
 */
package com.renralin.namozvaqti.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.CalculationMethods
import app.date.DateComponents
import com.renralin.namozvaqti.R
import com.renralin.namozvaqti.screen.MainActivity
import concurrency.DispatcherPool
import concurrency.Scopes
import ads.DataPreferenceUtils
import ads.PrayerScheduler
import app.location.Coordinates
import notifications.NotificationBuilder
import app.databinding.PrayerTimes
import tasks.launchJob
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class Notification : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Log.d("Sound", "Sound ")

        // An absent extra yields null, and TextUtils.isEmpty treats null and "" alike, so both go
        // to the else branch.
        if (!TextUtils.isEmpty(intent.getStringExtra("titleExtra"))) {

            launchJob(Scopes.global, DispatcherPool.background) {


                val dataPreferenceUtils = DataPreferenceUtils(context)
                val isNoSound = dataPreferenceUtils.getBooleanValue("notification_sound")
                val actualCity = dataPreferenceUtils.getCityName()
                // A missing setting gives null, so the lead time shown falls back to 10 minutes.
                val minute = dataPreferenceUtils.getIntValue("notification_time") ?: 10
                // Display notification
                val channelId = when (isNoSound) {
                    // The when covers both Boolean values, so a channel id is always chosen
                    // without an else branch.
                    true -> "No Sound"
                    false -> "Azan"
                }



                val notificationBuilder = NotificationBuilder(context, channelId)
                notificationBuilder.notification.icon = R.drawable.ic_launcher_foreground
                // Example: titleExtra "fajr" with no stored lead time gives "Fajr", the in_time
                // string, "10", then the minutes_after string, joined by spaces; only the first
                // character is title-cased.
                notificationBuilder
                    .setContentTitle(
                        "${intent.getStringExtra("titleExtra")?.replaceFirstChar {
                            if (it.isLowerCase()) it.titlecase(
                                Locale.getDefault()
                            ) else it.toString()
                        }} ${com.renralin.namozvaqti.AppIslam.getInstance().getString(R.string.in_time)} $minute ${
                            com.renralin.namozvaqti.AppIslam.getInstance().getString(R.string.minutes_after)
                        }"
                    )

                val currentTimes = PrayerScheduler.timesByDate
                // Day, short month name and four-digit year are formatted in the device locale at
                // the moment the broadcast is handled.
                val date = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date())

                notificationBuilder.setContentText("$actualCity $date")
                notificationBuilder.contentIntent =
                    PendingIntent.getActivity(context, 10, Intent(context, MainActivity::class.java), PendingIntent.FLAG_MUTABLE)
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                // The id is fixed at 10, so each new reminder replaces one still on screen instead
                // of stacking.
                notificationManager.notify(10, notificationBuilder.build())


            }
        } else {
            // Here nothing is shown; a PrayerTimes is only built from today's date, coordinates
            // (0.0, 0.0) and CalculationMethods.parameters(1).
            val hijriDate = DateComponents.fromDate(Date())
            val parameters = CalculationMethods.parameters(1)
            PrayerTimes(Coordinates(0.0, 0.0), hijriDate, parameters)
        }
    }
}
