/*
 * Builds one day's prayer times from PrayerScheduler's table, keyed by the date as dd-MM-yyyy,
 * turning each stored HH:mm string into a Date and shifting all but sunrise by offsets held in
 * AppIslam. All the work happens at construction: the table is loaded if empty, the six fields are
 * filled, and alarms are scheduled when the date is the device's current day. The index methods
 * then compare those fields with a moment.
 */
package app.databinding

import ads.PrayerScheduler
import app.date.DateComponents
import app.html.HtmlSpanParser
import app.location.Coordinates
import app.time.TimeComparator
import com.renralin.namozvaqti.AppIslam
import com.renralin.namozvaqti.R
import com.renralin.namozvaqti.model.NamazTime
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

class PrayerTimes(
    val coordinates: Coordinates,
    val dateComponents: DateComponents,
    val calculationParameters: HtmlSpanParser
) {
    /**
     * A field is null when its date and time fail to parse; all six become the construction moment
     * when the date has no row in the table.
     */
    var fajrTime: Date?
    var sunriseTime: Date?
    var dhuhrTime: Date?
    var asrTime: Date?
    var maghribTime: Date?
    var ishaTime: Date?

    init {
        val year = dateComponents.year
        val month = dateComponents.month
        val day = dateComponents.day
        val calendar = GregorianCalendar.getInstance(TimeZone.getTimeZone("UTC"))
        // Kotlin's indexed set calls Calendar.set(year, month, day, hour, minute, second); month
        // is lowered by one because Calendar counts months from 0.
        calendar[year, month - 1, day, 0, 0] = 0
        val date = calendar.time
        val calculatedPrayerTimes = GregorianCalendar.getInstance(TimeZone.getTimeZone("UTC"))
        calculatedPrayerTimes.time = date
        val timesByDate = PrayerScheduler.timesByDate
        if (timesByDate.isEmpty()) {
            PrayerScheduler.loadTimes()
        }
        val mm = String.format("%02d", month)
        val yyyy = year
        // The lookup key is dd-MM-yyyy, as the table's "date" holds: day 5, month 3 gives "05-03-"
        // plus the year.
        val currentDateKey = String.format("%02d", day) + "-$mm-$yyyy"
        val fajr_schedule: NamazTime? = timesByDate[currentDateKey]
        if (fajr_schedule != null) {
            // Fajr, dhuhr, asr, maghrib and isha are shifted by their AppIslam offsets before
            // parsing; sunrise is parsed exactly as stored.
            fajrTime = parseDateTime(
                currentDateKey, formatPrayerTime(fajr_schedule.fajr, AppIslam.fajrOffset)
            )
            sunriseTime = parseDateTime(currentDateKey, fajr_schedule.sunriseTime)
            dhuhrTime = parseDateTime(
                currentDateKey, formatPrayerTime(fajr_schedule.duhr, AppIslam.dhuhrOffset)

            )
            asrTime = parseDateTime(
                currentDateKey, formatPrayerTime(fajr_schedule.asr, AppIslam.asrOffset)
            )
            maghribTime = parseDateTime(
                currentDateKey, formatPrayerTime(fajr_schedule.magrib, AppIslam.maghribOffset)
            )
            ishaTime = parseDateTime(
                currentDateKey, formatPrayerTime(fajr_schedule.isha, AppIslam.ishaOffset)
            )
            // Like the lookup key, this is dd-MM-yyyy, so alarms are set only when the date equals
            // the device's current day.
            val dd = String.format("%02d", day)
            val def_date:String = "$dd-$mm-$yyyy"
            // Today is read in the device's default time zone and locale, whereas the date key is
            // built from dateComponents.
            val todayKey = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Calendar.getInstance().time)
            val today = def_date == todayKey
            // ALARM: fajr
            if(today){
                scheduleAlarmFor(fajr_schedule)
            }
        } else {
            fajrTime = Date()
            sunriseTime = Date()
            dhuhrTime = Date()
            asrTime = Date()
            maghribTime = Date()
            ishaTime = Date()
        }
    }
    /**
     * Checks prayers from latest to earliest and returns the first whose TimeComparator.compare is
     * zero or less: 7 for isha down to 2 for fajr, and 1 when none qualify, so 4 means dhuhr
     * matched but asr did not.
     */
    fun currentPrayerIndex(time: Date = Date()): Int {
        return when {
            TimeComparator.compare(ishaTime, time.time) <= 0 -> 7
            TimeComparator.compare(maghribTime, time.time) <= 0 -> 6
            TimeComparator.compare(asrTime, time.time) <= 0 -> 5
            TimeComparator.compare(dhuhrTime, time.time) <= 0 -> 4
            TimeComparator.compare(sunriseTime, time.time) <= 0 -> 3
            TimeComparator.compare(fajrTime, time.time) <= 0 -> 2
            else -> 1
        }
    }
    /**
     * Gives one more than currentPrayerIndex while isha still compares above zero, so maghrib
     * yields 7 and no match yields 2; once isha compares zero or less it returns 1 instead of 7.
     */
    fun currentPrayerIndexAlt(time: Date = Date()): Int {
        return if (TimeComparator.compare(ishaTime, time.time) > 0) {
            when {
                TimeComparator.compare(maghribTime, time.time) <= 0 -> 7
                TimeComparator.compare(asrTime, time.time) <= 0 -> 6
                TimeComparator.compare(dhuhrTime, time.time) <= 0 -> 5
                TimeComparator.compare(sunriseTime, time.time) <= 0 -> 4
                TimeComparator.compare(fajrTime, time.time) <= 0 -> 3
                else -> 2
            }
        } else {
            1
        }
    }
    // Schedules today's five prayer alarms
    private fun scheduleAlarmFor(fajr_schedule: NamazTime) {
        // Each call passes the offset-adjusted HH:mm time, the prayer's localized name twice, and
        // a separate index from 0 for fajr to 4 for isha; sunrise gets no alarm.
        PrayerScheduler.scheduleAlarm(
            formatPrayerTime(fajr_schedule.fajr, AppIslam.fajrOffset),
            AppIslam.context.getString(R.string.fajr),
            AppIslam.context.getString(R.string.fajr),
            0
        )
        // ALARM: dhuhr
        PrayerScheduler.scheduleAlarm(
            formatPrayerTime(fajr_schedule.duhr, AppIslam.dhuhrOffset),
            AppIslam.context.getString(R.string.dhuhr),
            AppIslam.context.getString(R.string.dhuhr),
            1
        )
        // ALARM: asr
        PrayerScheduler.scheduleAlarm(
            formatPrayerTime(fajr_schedule.asr, AppIslam.asrOffset),
            AppIslam.context.getString(R.string.asr),
            AppIslam.context.getString(R.string.asr),
            2
        )
        // ALARM: maghrib
        PrayerScheduler.scheduleAlarm(
            formatPrayerTime(fajr_schedule.magrib, AppIslam.maghribOffset),
            AppIslam.context.getString(R.string.magrib),
            AppIslam.context.getString(R.string.magrib),
            3
        )
        // ALARM: isha
        PrayerScheduler.scheduleAlarm(
            formatPrayerTime(fajr_schedule.isha, AppIslam.ishaOffset),
            AppIslam.context.getString(R.string.isha),
            AppIslam.context.getString(R.string.isha),
            4
        )
    }
    // Format the prayer time with the given offset
    private fun formatPrayerTime(time: String, offset: Long): String {
        val parts = time.split(":").toTypedArray()

        // Calculate the millis for this time plus offset
        val adjustedMillis = PrayerScheduler.timeToMillis(parts[0], parts[1]) + offset  // add offset in millis

        // Format the adjusted time
        return SimpleDateFormat("HH:mm").format(Date(adjustedMillis))
    }
    /**
     * Joins the date key and time with a space to match the pattern; a ParseException yields null,
     * which the time fields then hold.
     */
    fun parseDateTime(dateInString: String, timeInString: String): Date? {
        return try {
            val parser =
                SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US)
            parser.parse("$dateInString $timeInString")
        } catch (e: ParseException) {
            return null
        }
    }
}
