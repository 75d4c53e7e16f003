/*
 * Loads daily prayer times from a bundled JSON asset into an in-memory map keyed by date, and
 * schedules exact wake-up alarms that broadcast to Notification a set number of minutes before a
 * given clock time. assetFileName must be set before loadTimes runs, and each loadTimes call
 * clears timesByDate and then refills it. scheduleAlarm turns an "HH:mm" string into today's
 * millis through timeToMillis.
 */
package ads

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import com.renralin.namozvaqti.AppIslam
import com.renralin.namozvaqti.model.NamazTime
import com.renralin.namozvaqti.notification.Notification
import java.io.IOException
import java.util.Calendar
import org.json.JSONObject
import preferences.PreferenceHelper

object PrayerScheduler {
    /**
     * Keys are the asset's "date" strings exactly as written there.
     */
    val timesByDate: MutableMap<String,NamazTime> = mutableMapOf()
    var assetFileName :String = ""
    /**
     * Keeps today's date and replaces only hour and minute, so seconds and milliseconds come from
     * the current clock; for example, "05" and "30" give today at 05:30.
     */
    fun timeToMillis(hour: String, minute: String): Long {
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour.toInt())
            set(Calendar.MINUTE, minute.toInt())
        }
        return calendar.timeInMillis
    }

    fun loadTimes() {
        val context = AppIslam.appContext()

        Log.d("Jordan", assetFileName)
        val jsonString = try {
            val stream = context.assets.open(assetFileName)
            val bytes = ByteArray(stream.available())
            stream.read(bytes)
            stream.close()
            String(bytes, Charsets.UTF_8)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
        val json = JSONObject(jsonString)
        var names = json.optJSONArray("prayertimes")

        timesByDate.clear()
        val language = PreferenceHelper.getPreferences(AppIslam.appContext()).getString("LANGUAGE","uz")!!
        Log.d("KHSN", "fetching ${language}")
        // Each "prayertimes" element becomes one NamazTime, and a later element with the same date
        // overwrites an earlier one.
        for(i in 0 until names.length()){

            val name = names.optJSONObject(i)

            val fajrTime = name.optString("fajr_time")
            val dhuhrTime = name.optString("dhuhr_time")
            val asrTime = name.optString("asr_time")
            val magribTime = name.optString("maghrib_time")
            val ishaTime = name.optString("isha_time")
            val sunriseTime = name.optString("sunrise_time")
            val date = name.optString("date")
            val month = name.optString("month")
           Log.d("Morgan", "Month ${name.optString("month")} - $month")
            val month_day = name.optString("month_day")
            val week_day = name.optString("week_day")
            val namazTime=NamazTime(fajrTime,dhuhrTime,asrTime,magribTime,ishaTime,sunriseTime,month, month_day,week_day)
            Log.d("Morgan", "Date $date Month ${namazTime.month}")
            timesByDate.put(date,namazTime)
        }
    }

    fun scheduleAlarm(timeStr: String, name: String, title: String, requestCode: Int) {
        // timeStr must hold a colon, because destructuring takes the first two parts.
        val (hour, minute) = timeStr.split(":")
        val alarmTime = timeToMillis(hour, minute)
        val advanceMinutes = AppIslam.advanceMinutes
        // For example, "05:30" with advanceMinutes 10 subtracts 600000 ms, so the alarm fires at
        // 05:20.
        val triggerTime = alarmTime - advanceMinutes * 60 * 1000
        // A trigger that has already passed today is dropped, not moved to the next day.
        if (triggerTime < Calendar.getInstance().timeInMillis) return
        Log.d("Jordan", "Going to schdeule alaram")
        val intent = Intent(AppIslam.appContext(), Notification::class.java).apply {
            putExtra("titleExtra", name)
            putExtra("messageExtra", title)
        }
            // The requestCode identifies the alarm, so scheduling again with the same code
            // replaces the earlier alarm and its extras.
            val pendingIntent = PendingIntent.getBroadcast(AppIslam.appContext(),requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            val alarmManager = AppIslam.appContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // RTC_WAKEUP fires at wall-clock time and wakes the device, even while idle.
            alarmManager.setExactAndAllowWhileIdle(
                /* type = */ AlarmManager.RTC_WAKEUP, /* triggerAtMillis = */ triggerTime, pendingIntent)

    }
}
