/*
 * Robolectric tests that call helper classes directly, with the arguments their callers would
 * pass. They cover alarm ids kept in WorkManager's database, header parsing from an okio Buffer, a
 * Glide file decoder, strict-mode runnables, a lifecycle-scoped load on the Salat tab, the
 * bottom-navigation listener and two shape edge treatments. Each test builds its own objects and
 * shares nothing beyond the application and its system services.
 */
package com.renralin.namozvaqti

import ads.DataPreferenceUtils
import alarms.AlarmScheduler
import android.app.AlarmManager
import android.widget.TextView
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.Preference
import com.bumptech.glide.load.Options
import com.renralin.namozvaqti.screen.MainActivity
import com.renralin.namozvaqti.screen.MosqueActivity
import file.FileDecoder
import headers.HeaderReader
import kotlinx.coroutines.runBlocking
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import strictmode.FragmentStrictMode
import strictmode.PenaltyDeathRunnable
import strictmode.StrictModeViolation
import strictmode.ViolationRunnable
import java.io.File
import java.lang.ref.WeakReference
import androidx.navigation.fragment.NavHostFragment
import app.html.ArcEdgeTreatment
import app.html.CircularEdgeTreatment
import app.navigation.NavMenuSync
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.shape.ShapePath

/** Library code that R8 left in the tree does its job when called as its callers would. */
@RunWith(RobolectricTestRunner::class)
class LeftoversTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun alarmSchedulerReusesAWorksIdAndWrapsTheCounter() {
        val db = WorkDatabase()
        val work = WorkManagerImpl(db)
        // The id counter is seeded at Int.MAX_VALUE so the next allocation must wrap.
        db.preferenceDao().insertPreference(Preference("next_alarm_manager_id", Int.MAX_VALUE.toLong()))
        // Scheduling "a" twice reuses the id stored for "a" and replaces its alarm: only the 2000
        // trigger survives below.
        AlarmScheduler.scheduleAlarm(app, work, "a", 1000)
        AlarmScheduler.scheduleAlarm(app, work, "a", 2000)
        AlarmScheduler.scheduleAlarm(app, work, "b", 3000)
        val ids = db.systemIdInfoDao()
        // Traced: "a" takes Int.MAX_VALUE, the counter wraps to 0 for "b", and 1 is stored as the
        // next id. The stored value is a Long, hence 1L.
        assertEquals(listOf(Int.MAX_VALUE, 0, 1L), listOf(ids.getSystemIdInfo("a").systemId, ids.getSystemIdInfo("b").systemId,
            db.preferenceDao().getLongValue("next_alarm_manager_id")))
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // Sorted because the order of the scheduled alarms is not part of the contract.
        assertEquals(listOf(2000L, 3000L), alarms.scheduledAlarms.map { it.triggerAtTime }.sorted())
        // Cancelling with "b" and its id 0 leaves only "a"'s alarm.
        AlarmScheduler.cancelAlarm(app, "b", 0)
        assertEquals(listOf(2000L), alarms.scheduledAlarms.map { it.triggerAtTime })
    }

    @Test
    fun headerReaderSplitsEachLineUpToTheBlankOne() {
        // The header block ends at the empty CRLF line; "body" follows it.
        val source = Buffer().writeUtf8("Content-Type: text/html\r\n:path: /a\r\n:lenient\r\nbare value\r\n\r\nbody")
        val headers = HeaderReader(source).readHeaders()
        // A colon at the very start is not taken as the separator, so ":path: /a" splits at its
        // second colon. ":lenient" and a line with no colon both get an empty name.
        assertEquals(listOf("Content-Type", ":path", "", ""), (0 until headers.size()).map { headers.name(it) })
        assertEquals(listOf("text/html", "/a", "lenient", "bare value"), (0 until headers.size()).map { headers.value(it) })
        // Reading stops after the blank line and consumes nothing past it.
        assertEquals("body", source.readUtf8())
    }

    @Test
    fun fileDecoderGivesTheFileItself() {
        val file = File("stubs/server/apps.json")
        // Width, height and the default Options play no part; the result wraps the file passed in.
        val resource = FileDecoder().decode(file, 10, 10, Options())!!
        assertSame(file, resource.get())
        assertEquals(File::class.java, resource.resourceClass)
    }

    @Test
    fun strictModeRunnablesTellThePolicyThrowOrToast() {
        val seen = ArrayList<StrictModeViolation>()
        val violation = StrictModeViolation("fragment reused")
        // The runnable hands the violation to the policy's listener exactly once.
        ViolationRunnable(FragmentStrictMode.Policy { seen += it }, violation, 0).run()
        assertEquals(listOf(violation), seen)
        // The thrown exception is the same violation instance, not a wrapper.
        assertSame(violation, assertThrows(StrictModeViolation::class.java) { PenaltyDeathRunnable("Home", violation).run() })
        Robolectric.buildActivity(MosqueActivity::class.java).setup().get().onLocationFailed(3)
        // The toast shows Exception.toString(): class name, colon, message with the error code.
        assertEquals("java.lang.Exception: location unavailable (3)", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun lifecycleScopeStillRunsTheSalatTabsWork() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val city = main.findViewById<TextView>(R.id.city_text)
        // The city name is loaded asynchronously, so wait up to five seconds for any text.
        Launch.settle(5) { city.text.isNotEmpty() }
        // The expected value comes from the same DataStore the tab reads, whatever city is saved.
        assertEquals(runBlocking { DataPreferenceUtils(app).getCityName() }, city.text.toString())
    }

    @Test
    fun navMenuSyncChecksTheDestinationsItemAndLetsGoOfACollectedMenu() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bar = main.findViewById<BottomNavigationView>(R.id.bottom_nav)
        val controller = (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // Salat is checked first, so the next assertion proves the listener moved the check.
        bar.menu.findItem(R.id.nav_salat).isChecked = true
        NavMenuSync(WeakReference(bar), controller).onDestinationChanged(controller, controller.graph.findNode(R.id.nav_settings)!!, null)
        assertEquals(true, bar.menu.findItem(R.id.nav_settings).isChecked)
        // A WeakReference to null stands for a bar that has been collected. Navigation must still
        // complete with this listener attached, so it must not fail when its menu is gone.
        val gone = NavMenuSync(WeakReference(null), controller)
        controller.addOnDestinationChangedListener(gone)
        controller.navigate(R.id.nav_home)
        controller.navigate(R.id.nav_settings)
        assertEquals(R.id.nav_settings, controller.currentDestination!!.id)
    }

    @Test
    fun edgeTreatmentsDrawTheirCornerPaths() {
        // A 90° corner with interpolation 1 and size 10 ends at (10, 0). endY is rounded because
        // the arc's end carries floating-point error.
        val arc = ShapePath().also { ArcEdgeTreatment().getCornerPath(it, 90f, 1f, 10f) }
        assertEquals(listOf(10f, 0f), listOf(arc.endX, Math.round(arc.endY).toFloat()))
        val circle = ShapePath().also { CircularEdgeTreatment().getCornerPath(it, 90f, 1f, 10f) }
        assertEquals(listOf(10f, 0f), listOf(Math.round(circle.endX).toFloat(), Math.round(circle.endY).toFloat()))
    }
}
