/*
 * Runs once at process start. It records itself as the shared instance, copies any bundled
 * database not yet on disk, and reads the saved settings into the companion's fields. On Android
 * 8.0 and later it also creates the two notification channels.
 */
package com.renralin.namozvaqti

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import ads.DataPreferenceUtils
import ads.PrayerScheduler
import kotlinx.coroutines.runBlocking

/**
 * The Application: one app context for the whole code, and the settings kept in memory
 * (prayer offsets in ms, reminder minutes), loaded from DataStore at start.
 */
class AppIslam : Application() {

    override fun onCreate() {
        super.onCreate()
        // This is set first because the companion's accessors throw until this lateinit field is
        // assigned.
        instance = this
        copyDatabases()
        // Blocks the main thread until every value is read, so the fields hold the saved values
        // before any screen starts.
        runBlocking {
            val preferences = DataPreferenceUtils(this@AppIslam)
            PrayerScheduler.assetFileName = preferences.getFileName()
            // An unset value leaves 10 minutes.
            advanceMinutes = preferences.getIntValue("notification_time") ?: 10
            // Each offset is saved as minutes in a string. For example, " 5 " becomes 300000 ms,
            // and a missing or non-numeric value becomes 0.
            fajrOffset = minutesToMillis(preferences.getStringValue("fajr"))
            dhuhrOffset = minutesToMillis(preferences.getStringValue("dhuhr"))
            asrOffset = minutesToMillis(preferences.getStringValue("asr"))
            maghribOffset = minutesToMillis(preferences.getStringValue("magrib"))
            ishaOffset = minutesToMillis(preferences.getStringValue("isha"))
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(NotificationManager::class.java)
            manager.createNotificationChannel(NotificationChannel("Azan", "Azan", NotificationManager.IMPORTANCE_HIGH))
            // This channel's sound is cleared, so its notifications play silently.
            manager.createNotificationChannel(NotificationChannel("No Sound", "No Sound", NotificationManager.IMPORTANCE_HIGH)
                .apply { setSound(null, null) })
        }
    }

    /** The Quran databases ship as assets/databases/<name> and are opened by name from the databases folder. */
    private fun copyDatabases() {
        for (name in assets.list("databases").orEmpty()) {
            val file = getDatabasePath(name)
            // An existing file is kept, so a database is copied only when it is absent.
            if (file.exists()) continue
            // The databases folder may not exist yet before the first database is opened.
            file.parentFile?.mkdirs()
            assets.open("databases/$name").use { input -> file.outputStream().use { input.copyTo(it) } }
        }
    }

    companion object {
        private lateinit var instance: AppIslam

        val context: Context get() = instance
        val appContext: Context get() = instance
        fun appContext(): Context = instance
        fun applicationContext(): Context = instance
        @JvmStatic fun getInstance(): AppIslam = instance

        var fajrOffset = 0L
        var dhuhrOffset = 0L
        var asrOffset = 0L
        var maghribOffset = 0L
        var ishaOffset = 0L
        var advanceMinutes = 10

        private fun minutesToMillis(minutes: String?) = (minutes?.trim()?.toLongOrNull() ?: 0L) * 60 * 1000
    }
}
