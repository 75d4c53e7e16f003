/*
 * Robolectric tests for the Salat tab and its settings screens: today's times from the saved
 * city's asset table, days picked on the calendar strip, changing city, the Fajr offset wheel and
 * the calculation method. Expected times are read from the same assets by day(), so the tests
 * follow the data rather than fixed clock values. DataStore contents, PrayerScheduler's asset name
 * and cached table, and AppIslam.fajrOffset are process-wide, so fresh() resets them around each
 * test. salatShowsFajr waits for the loaded table before other rows are checked.
 */
package com.renralin.namozvaqti

import ads.DataPreferenceUtils
import ads.PrayerScheduler
import ads.dataStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.datastore.preferences.core.edit
import androidx.navigation.fragment.NavHostFragment
import com.renralin.namozvaqti.Screens.follow
import com.renralin.namozvaqti.Screens.main
import com.renralin.namozvaqti.Screens.row
import com.renralin.namozvaqti.Screens.tab
import com.renralin.namozvaqti.screen.AdjustPrayerTimeActivity
import com.renralin.namozvaqti.screen.CityActivity
import com.renralin.namozvaqti.screen.MainActivity
import com.renralin.namozvaqti.screen.PrayerTimeActivity
import com.renralin.namozvaqti.screen.layout.Salat
import com.renralin.namozvaqti.views.PrayerRowView
import com.renralin.namozvaqti.views.WheelView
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
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/** The Salat tab's times from the city's table, the calendar, the city choice, the offsets and the method. */
@RunWith(RobolectricTestRunner::class)
class PrayerTimesTest {
    private val app = RuntimeEnvironment.getApplication() as AppIslam

    /** A fresh install's state, before and after each test: the DataStore and the loaded table outlive a test. */
    @Before @After fun fresh() {
        // Clearing the DataStore drops any saved city, file name and offsets.
        runBlocking { app.dataStore.edit { it.clear() } }
        // Tashkent's table is the default the tests expect, and the cache is emptied so the next
        // read loads it again.
        PrayerScheduler.assetFileName = "prayertime_tashkent.json"
        PrayerScheduler.timesByDate.clear()
        AppIslam.fajrOffset = 0
    }

    /** The row of [date] in the prayer-time table [file]. */
    private fun day(file: String, date: Date = Date()): JSONObject {
        val rows = JSONObject(app.assets.open(file).reader().readText()).getJSONArray("prayertimes")
        // Rows are keyed by dd-MM-yyyy. first() throws if the table has no row for the date, which
        // fails the test.
        return (0 until rows.length()).map(rows::getJSONObject).first { it["date"] == SimpleDateFormat("dd-MM-yyyy").format(date) }
    }

    /**
     * The second child of a PrayerRowView is its time text.
     */
    private fun time(row: PrayerRowView) = (row.getChildAt(1) as TextView).text.toString()

    /**
     * Assumes the Salat tab is the destination on show, so the nav host's first child fragment is
     * Salat.
     */
    private fun salat(main: MainActivity) = (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        as NavHostFragment).childFragmentManager.fragments.first() as Salat

    /** Settles until the Salat tab's fajr row shows [fajr]. */
    private fun salatShowsFajr(main: MainActivity, fajr: String): Salat {
        // Fragments may be replaced while loading, so salat(main) is looked up again on every
        // poll.
        Launch.settle(10) { time(salat(main).binding.fajrRow) == fajr }
        // A timeout still reaches this assert and reports the time actually shown.
        return salat(main).also { assertEquals(fajr, time(it.binding.fajrRow)) }
    }

    @Test
    fun salatTabShowsTodaysTimesOfTheSavedCityWithTheCurrentPrayerAndTheSun() {
        val today = day("prayertime_tashkent.json")
        with(salatShowsFajr(Launch.launcher() as MainActivity, today.getString("fajr_time")).binding) {
            // The sunset text shows the table's maghrib_time.
            assertEquals(listOf("dhuhr_time", "asr_time", "maghrib_time", "isha_time", "sunrise_time", "maghrib_time").map(today::getString),
                listOf(dhuhrRow, asrRow, maghribRow, ishaRow).map { time(it) } + listOf(sunriseText, sunsetText).map { it.text.toString() })
            // Exactly one of the five prayers is marked current, whatever the time of day.
            assertEquals(1, listOf(fajrRow, dhuhrRow, asrRow, maghribRow, ishaRow).count { it.isSelected })
        }
    }

    @Test
    fun pickingTheFifthOrTheStripsFirstDayInTheCalendarShowsThatDaysTimes() {
        val main = main(R.id.nav_salat)
        val calendar = salat(main).binding.calander
        // The strip's adapter is set asynchronously.
        Launch.settle(10) { calendar.recyclerView.adapter != null }
        val fifth = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 5) }.time
        // The strip starts three months back, and the tables reach back that far.
        for (picked in listOf(fifth, Date(calendar.list.first().timestamp))) {
            // Strip entries are matched to the wanted day by formatted date, ignoring the time of
            // day.
            val position = calendar.list.indexOfFirst { SimpleDateFormat("dd-MM-yyyy").run { format(it.timestamp) == format(picked) } }
            row(calendar.recyclerView, position).findViewById<View>(R.id.parent).performClick()
            salatShowsFajr(main, day("prayertime_tashkent.json", picked).getString("fajr_time"))
        }
    }

    @Test
    fun choosingAnotherCitySavesItResetsTheOffsetsAndSwitchesTheTable() {
        // Five minutes, in milliseconds, so the city change can be seen resetting it.
        AppIslam.fajrOffset = 5 * 60_000L
        val main = main(R.id.nav_salat)
        // Tapping isha starts CityActivity, which follow() brings up.
        salat(main).binding.isha.performClick()
        val cities = follow(main, CityActivity::class.java)
        // One letter typed empties the list on screen too; a second one filters.
        val search = cities.findViewById<EditText>(R.id.search)
        search.setText("S")
        // settle(0) still idles the looper once, because its loop runs before checking the
        // deadline.
        Launch.settle(0)
        assertEquals(0, cities.findViewById<RecyclerView>(R.id.cities).childCount)
        search.setText("Sa")
        // Picks the row at Samarqand's index in the activity's full list.
        row(cities.findViewById(R.id.cities), cities.cities.indexOfFirst { it.cityName == "Samarqand" }).performClick()
        // The reset happens in the background; wait until the offset is back at 0.
        Launch.settle(5) { AppIslam.fajrOffset == 0L }
        val saved = DataPreferenceUtils(app)
        // The saved city, its table file, a stored Fajr offset of "0", the zeroed in-memory offset
        // and a single selected city.
        assertEquals(listOf("Samarqand", "prayertime_samarqand.json", "0", 0L, listOf("Samarqand")), runBlocking {
            listOf(saved.getCityName(), saved.getFileName(), saved.getStringValue("fajr"), AppIslam.fajrOffset,
                cities.cities.filter { it.isSelected }.map { it.cityName })
        })
        // Leaving and returning makes the Salat tab load again, now from Samarqand's table.
        tab(main, R.id.nav_home)
        tab(main, R.id.nav_salat)
        salatShowsFajr(main, day("prayertime_samarqand.json").getString("fajr_time"))
    }

    @Test
    fun aTenMinuteFajrOffsetMovesFajrAndIsLoadedAgainAtStart() {
        val main = main(R.id.nav_settings)
        main.findViewById<View>(R.id.prayer_time).performClick()
        follow(main, AdjustPrayerTimeActivity::class.java).findViewById<View>(R.id.fajr_layout).performClick()
        Launch.settle(1)
        // The wheel lists -59 to 59 minutes; "10 Minute" is item 69.
        val wheel = ShadowDialog.getLatestDialog().findViewById<WheelView>(R.id.wheel_view_wv)
        // Index 69 counted from -59 is -59 + 69 = 10 minutes. Scrolling 69 item heights, taken
        // from the wheel's first item, lands on it.
        wheel.scrollTo(0, 69 * (wheel.getChildAt(0) as ViewGroup).getChildAt(0).height)
        Launch.settle(2)
        // 10 minutes is 600 000 ms.
        assertEquals(10 * 60_000L, AppIslam.fajrOffset)
        tab(main, R.id.nav_salat)
        val fajr = day("prayertime_tashkent.json").getString("fajr_time")
        // The expected time is the table's Fajr plus ten minutes, e.g. "05:12" becomes "05:22".
        salatShowsFajr(main, SimpleDateFormat("HH:mm").run { format(parse(fajr)!!.time + 10 * 60_000L) })
        // A restart loads the saved offset again.
        AppIslam.fajrOffset = 0
        app.onCreate()
        assertEquals(10 * 60_000L, AppIslam.fajrOffset)
    }

    @Test
    fun theCalculationMethodAndMadhabAreStored() {
        val screen = Robolectric.buildActivity(PrayerTimeActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.umm_al_qura).performClick()
        screen.findViewById<View>(R.id.hanafi).performClick()
        val settings = screen.getSharedPreferences("SALAT_DATA", 0)
        // The stored values the choices map to. The -1 and true defaults make a missing key fail.
        assertEquals(listOf(3, false), listOf(settings.getInt("CALCULATION", -1), settings.getBoolean("MADHAB", true)))
    }
}
