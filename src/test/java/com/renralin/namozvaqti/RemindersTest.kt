/*
 * Checks the prayer reminders end to end: the alarms scheduled for today, the notification a fired
 * alarm posts, and how the sound and lead screens, a boot broadcast and a custom reminder change
 * them. Before each test the default time zone is moved so that it is about 1 a.m. locally and the
 * DataStore is cleared; after it both are put back. expected() reads today's row from the Tashkent
 * table and subtracts the lead, and alarmTimes() turns the scheduled alarms into sorted HH:mm
 * strings, so the two lists compare directly. fire() triggers the earliest alarm and clears what
 * it posted, so a test can fire more than once.
 */
package com.renralin.namozvaqti

import ads.DataPreferenceUtils
import ads.dataStore
import androidx.datastore.preferences.core.edit
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TimePicker
import com.renralin.namozvaqti.screen.MainActivity
import com.renralin.namozvaqti.screen.NotificationSound
import com.renralin.namozvaqti.screen.NotificationTimeActivity
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.time.LocalTime
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Today's prayer reminders, from the alarms to the posted notification. */
@RunWith(RobolectricTestRunner::class)
class RemindersTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use takes the shadow of the current AlarmManager.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    /**
     * Every notification posted so far; fire() empties it after each read.
     */
    private val posted get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    /**
     * Reads the settings the sound and lead screens write to the DataStore.
     */
    private val store = DataPreferenceUtils(app)
    /**
     * The zone in force before the test, kept so restoreZone can put it back.
     */
    private val zone = TimeZone.getDefault()

    /** At 01:xx local time all five of today's prayers are still ahead. */
    @Before
    fun earlyMorning() {
        // Picks the whole-hour offset that makes local time 01 with the same minutes as UTC,
        // wrapped into -12 to +11: at UTC 20:xx, 1 - 20 = -19 becomes +5, giving GMT+05:00; at UTC
        // 05:xx it gives GMT-04:00.
        val offset = (1 - Calendar.getInstance(TimeZone.getTimeZone("UTC"))[Calendar.HOUR_OF_DAY]).let { if (it < -12) it + 24 else it }
        // The %+03d format gives a signed two-digit hour, so -4 becomes "GMT-04:00".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)))
    }

    /** A fresh install's settings, before and after each test (the DataStore outlives a test). */
    @Before @After
    fun freshInstall() {
        // Clearing every DataStore key puts the sound and lead back to their defaults for the next
        // test as well.
        runBlocking { app.dataStore.edit { it.clear() } }
        // Puts AppIslam.advanceMinutes back to 10, the lead that expected(10) and title(…, 10)
        // assume.
        AppIslam.advanceMinutes = 10
    }

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /** Today's table times, fajr to isha, less [lead] minutes. */
    private fun expected(lead: Long): List<String> {
        // Today's row is found by its "date" field in the table's dd-MM-yyyy form; first throws if
        // the asset has no row for today.
        val table = JSONObject(app.assets.open("prayertime_tashkent.json").reader().readText()).getJSONArray("prayertimes")
        val today = SimpleDateFormat("dd-MM-yyyy", Locale.US).format(Date())
        val row = (0 until table.length()).map { table.getJSONObject(it) }.first { it.getString("date") == today }
        // The table's times parse as LocalTime and print back as HH:mm, the format alarmTimes
        // uses; for example "05:12" with a lead of 10 gives "05:02".
        return listOf("fajr", "dhuhr", "asr", "maghrib", "isha").map { LocalTime.parse(row.getString(it + "_time")).minusMinutes(lead).toString() }
    }

    /**
     * Sorted by trigger time and formatted in the shifted default zone, so the list runs fajr to
     * isha just as expected() does.
     */
    private fun alarmTimes() = alarms.scheduledAlarms.map { it.triggerAtTime }.sorted().map { SimpleDateFormat("HH:mm", Locale.US).format(Date(it)) }

    /** Fires the first alarm and returns the notification it posts. */
    private fun fire(): Notification {
        // The earliest alarm is fajr's, which is why the titles checked below use the fajr name.
        alarms.fireAlarm(alarms.scheduledAlarms.minBy { it.triggerAtTime })
        Launch.settle(10) { posted.isNotEmpty() }
        // single() fails if the alarm posted nothing or more than one notification; cancelAll then
        // empties the list so a later fire() sees only its own.
        return posted.single().also { app.getSystemService(NotificationManager::class.java).cancelAll() }
    }

    /**
     * Reads the notification's title as shown.
     */
    private val Notification.title get() = extras.getCharSequence(Notification.EXTRA_TITLE).toString()

    /**
     * Builds the title a reminder should carry: the name with its first letter in upper case, then
     * the two strings around the minutes, so "dars" with 10 starts with "Dars".
     */
    private fun title(name: String, minutes: Int) = name.replaceFirstChar { it.titlecase(Locale.getDefault()) } +
        " ${app.getString(R.string.in_time)} $minutes ${app.getString(R.string.minutes_after)}"

    @Test
    fun startSchedulesTodaysFivePrayersLessTheLead() {
        // Setting up MainActivity is all it takes to schedule the day's alarms.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(expected(10), alarmTimes())
    }

    @Test
    fun firedReminderPostsOnTheChannelTheSoundScreenPicks() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val sound = Robolectric.buildActivity(NotificationSound::class.java).setup().get().binding
        // Waits until the sound screen has loaded the stored setting, which on a fresh install
        // shows azan checked.
        Launch.settle(5) { sound.azan.isChecked }
        sound.noSound.performClick()
        // The no-sound choice is stored as notification_sound true, so the wait ends once the
        // write lands.
        Launch.settle(5) { runBlocking { store.getBooleanValue("notification_sound") } }
        val silent = fire()
        // Checks the channel, the fajr title with the 10-minute lead, the text with the city and
        // today's date, and that tapping opens MainActivity.
        assertEquals(listOf("No Sound", title(app.getString(R.string.fajr), 10), "Toshkent " + SimpleDateFormat("dd MMM yyyy").format(Date()),
            MainActivity::class.java.name), listOf(silent.channelId, silent.title, silent.extras.getCharSequence(Notification.EXTRA_TEXT).toString(),
            shadowOf(silent.contentIntent).savedIntent.component!!.className))
        sound.azan.performClick()
        // Choosing azan stores false again, and the next notification must move to the Azan
        // channel.
        Launch.settle(5) { runBlocking { !store.getBooleanValue("notification_sound") } }
        assertEquals("Azan", fire().channelId)
        // Both channels exist once both have been used; the ids are sorted so their order in the
        // manager does not matter.
        assertEquals(listOf("Azan", "No Sound"), shadowOf(app.getSystemService(NotificationManager::class.java)).notificationChannels.map { it.id }.sorted())
    }

    @Test
    fun changingTheLeadTo15MovesTheAlarmsAndTheTitle() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = Robolectric.buildActivity(NotificationTimeActivity::class.java).setup().get().binding
        // Ten minutes is the default lead, so its button starts checked.
        assertEquals(true, screen.ten.isChecked)
        screen.fifteen.performClick()
        // Checked before any wait: the alarms must move to fifteen minutes ahead as soon as the
        // button is tapped.
        assertEquals(expected(15), alarmTimes())
        // The stored lead may land later, so the fired title is checked only once
        // notification_time reads 15.
        Launch.settle(5) { runBlocking { store.getIntValue("notification_time") } == 15 }
        assertEquals(title(app.getString(R.string.fajr), 15), fire().title)
    }

    @Test
    fun bootAndTheTitlelessBroadcastRescheduleTheDay() {
        // A broadcast to the Notification receiver with no title extra must schedule the day even
        // though MainActivity was never built.
        app.sendBroadcast(Intent(app, com.renralin.namozvaqti.notification.Notification::class.java))
        Launch.settle(0)
        assertEquals(expected(10), alarmTimes())
        // Removes every alarm, so the boot broadcast alone must put the five back.
        alarms.scheduledAlarms.forEach { app.getSystemService(AlarmManager::class.java).cancel(it.operation) }
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        Launch.settle(0)
        assertEquals(expected(10), alarmTimes())
    }

    @Test
    fun customReminderIsScheduledAndFires() {
        // NotificationActivity is built alone, with no MainActivity, so the only alarm afterwards
        // is the custom one.
        val screen = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.titleEditText).setText("dars")
        // Tomorrow at 09:30, so the reminder lies in the future whatever the hour.
        val at = Calendar.getInstance().apply { add(Calendar.DATE, 1); set(Calendar.HOUR_OF_DAY, 9); set(Calendar.MINUTE, 30) }
        screen.findViewById<DatePicker>(R.id.datePicker).updateDate(at[Calendar.YEAR], at[Calendar.MONTH], at[Calendar.DAY_OF_MONTH])
        screen.findViewById<TimePicker>(R.id.timePicker).run { hour = 9; minute = 30 }
        screen.findViewById<android.view.View>(R.id.submitButton).performClick()
        // The pickers do not set seconds, so both times are compared in whole minutes.
        assertEquals(at.timeInMillis / 60000, alarms.scheduledAlarms.single().triggerAtTime / 60000)
        // Submitting must also show a dialog.
        assertEquals(true, ShadowDialog.getLatestDialog().isShowing)
        // A custom reminder carries its own title with the same lead wording, "Dars" and 10
        // minutes.
        assertEquals(title("dars", 10), fire().title)
    }
}
