/*
 * Robolectric tests that drive MainActivity's Home tab and the screens its shortcuts start, with a
 * local server that Launch.server() starts on port 8089 when each test instance is made and that
 * stop() shuts down after each test. home() builds MainActivity, selects the Home tab and waits
 * for the feed's recycler. open() clicks a shortcut and pops the Intent the activity recorded, and
 * screen() builds the target activity from that Intent, so every screen is reached the way a tap
 * reaches it. drawn() and angle() read back what custom views paint and where their rotation
 * animations end.
 */
package com.renralin.namozvaqti

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.animation.Transformation
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator
import app.listeners.HomeAdapter
import app.types.HomeType
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renralin.namozvaqti.screen.*
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import java.time.Duration
import java.util.Locale
import kotlin.math.atan2

/** Home's feed and dua of the day, its shortcuts, and the Tasbih, Qibla and mosque screens. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val server = Launch.server()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    /**
     * Unlike a bare Launch.settle, each poll also moves the looper clock forward 50 ms with
     * idleFor. Delayed posts and animations then fire while real time passes for network answers.
     * It gives up after 10 seconds without failing, so callers assert afterwards.
     */
    private fun settle(done: () -> Boolean) = Launch.settle(10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done()
    }

    /**
     * setup() runs create, start and resume. Selecting the nav item navigates to Home, and the
     * recycler only exists once that fragment's view is attached, which settle waits for.
     */
    private fun home(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.nav_home
        settle { main.findViewById<View>(R.id.home_recycler) != null }
        return main
    }

    /** Taps Home's shortcut [id]; returns what it started. */
    private fun open(main: MainActivity, id: Int): Intent =
        main.findViewById<View>(id).performClick().let { shadowOf(main).nextStartedActivity }

    /**
     * Goes through home() on every call, so each screen comes from a fresh MainActivity and a real
     * shortcut Intent, extras included.
     */
    private inline fun <reified T : Activity> screen(id: Int): T =
        Robolectric.buildActivity(T::class.java, open(home(), id)).setup().get()

    @Test
    fun feedLoadsPageByPageToTheEndRowWithTheAyahCardShowingItsTranslation() {
        val main = home()
        val recycler = main.findViewById<RecyclerView>(R.id.home_recycler)
        val adapter = recycler.adapter as HomeAdapter
        // Each time the loading row is bound again it asks for the next page, until an empty page ends the feed.
        settle { adapter.items.last()?.type == HomeType.END }
        // Eight entries: ids 1 to 7, then the END row, which carries the last id, 7, again.
        assertEquals(listOf(1, 2, 3, 4, 5, 6, 7, 7), adapter.items.map { it?.id })
        // Position 1 is the ayah card; its text view shows the translation, not the Arabic.
        val ayah = recycler.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.text)
        assertEquals("In the name of Allah, the Entirely Merciful, the Especially Merciful", ayah.text.toString())
        // Position 7 is the END row reached above; this pins the view type the adapter reports for
        // it.
        assertEquals(10, adapter.getItemViewType(7))
    }

    @Test
    fun duaOfTheDayIsAnEntryOfTheChosenLanguagesFile() {
        // commit() writes synchronously, so the language is stored before home() builds the
        // activity that reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("LANGUAGE", "ru").commit()
        val main = home()
        // The expected set is every "details" string in the Russian file. The test only checks
        // membership, so it passes whichever entry the day selects.
        val duas = JSONArray(app.assets.open("dua_ru.json").reader().readText())
        val texts = (0 until duas.length()).map { duas.getJSONObject(it).getString("details") }
        val shown = main.findViewById<TextView>(R.id.dua_text)
        // The dua is filled in asynchronously, so wait until the view has any text.
        settle { shown.text.isNotEmpty() }
        // The shown text is also the failure message, so a mismatch prints what appeared.
        assertTrue(shown.text.toString(), shown.text.toString() in texts)
    }

    @Test
    fun eachShortcutOpensItsScreen() {
        val main = home()
        // All five clicks use the same activity; nextStartedActivity pops each recorded Intent in
        // order, so every click is matched with its own Intent. The hadith shortcut is expected to
        // open TasbihActivity.
        val opened = listOf(R.id.qibla, R.id.mosque, R.id.hadith, R.id.quran, R.id.dua).map { open(main, it).component!!.className }
        assertEquals(listOf(QiblaActivity::class, MosqueActivity::class, TasbihActivity::class, QuranActivity::class,
            DuaRootActivity::class).map { it.java.name }, opened)
    }

    @Test
    fun tasbihCountsToItsTargetThenWrapsAndTheRingFollows() {
        val tasbih = screen<TasbihActivity>(R.id.hadith)
        val click = tasbih.findViewById<View>(R.id.click)
        val ring = tasbih.findViewById<CircularProgressIndicator>(R.id.circular_progress)
        // Before any target is chosen, seven taps leave "7" as the only text the ring paints,
        // while the count TextView stays empty.
        repeat(7) { click.performClick() }
        assertEquals(listOf("7", ""), listOf(drawn(ring).single(), tasbih.findViewById<TextView>(R.id.count).text.toString()))
        // Choosing thi also resets the count: after the seven taps above, 33 more give exactly 33,
        // not 40.
        tasbih.findViewById<View>(R.id.thi).performClick()
        repeat(33) { click.performClick() }
        assertEquals(33, tasbih.count)
        click.performClick()
        // Tap 34 wraps the count to 1. 360 / 33 is integer division, 10 degrees, one step of 33.
        // The ring animates toward it, so the test waits for the sweep.
        settle { ring.sweepAngle == 360 / 33 }
        assertEquals(listOf(1, 360 / 33, "1"), listOf(tasbih.count, ring.sweepAngle, drawn(ring).single()))
        // one_tha sets the target to 1000 and clears the count.
        tasbih.findViewById<View>(R.id.one_tha).performClick()
        assertEquals(listOf(0, 1000), listOf(tasbih.count, tasbih.target))
        // With infy, 1001 taps reach 1001, so the count no longer wraps at the earlier target of
        // 1000.
        tasbih.findViewById<View>(R.id.infy).performClick()
        repeat(1001) { click.performClick() }
        assertEquals(1001, tasbih.count)
    }

    /** The launcher's MainActivity on the Home tab. */
    private fun launchedHome(): MainActivity = (Launch.launcher() as MainActivity).also {
        // Launch.launcher() follows every activity the launcher starts and returns the one in
        // front. The cast holds only if that is MainActivity, i.e. once any splash or intro flow
        // has handed over.
        it.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.nav_home
        settle { it.findViewById<View>(R.id.home_recycler) != null }
    }

    /** A Geocoder that names every point Samarkand (Robolectric's own answers only on the instance a test holds). */
    @Implements(Geocoder::class)
    class SamarkandGeocoder {
        /**
         * Ignores the coordinates and maxResults and returns one address, so the home row reads
         * "Samarqand, Oʻzbekiston" whatever fix is given.
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            listOf(Address(Locale.getDefault()).apply { locality = "Samarqand"; countryName = "Oʻzbekiston" })
    }

    @Test
    @Config(shadows = [SamarkandGeocoder::class])
    fun homeAsksForAFixNamesThePlaceAndTheQiblaNeedlePointsToTheKaabaFromThereAsTheDialTurns() {
        // Refused: the request is answered no, the row keeps its placeholder and nothing is saved.
        val refused = launchedHome()
        // At launch the activity asked for location; Robolectric records that request with its
        // code and permissions.
        val asked = shadowOf(refused).lastRequestedPermission
        shadowOf(refused).nextStartedActivity // the system's permission screen, started for the request
        // -1 is PackageManager.PERMISSION_DENIED. Every requested permission is answered no, under
        // the request's own code.
        refused.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { -1 })
        // With no condition, settle(1) always runs the full second, giving any follow-up work time
        // to run before asserting that nothing changed.
        Launch.settle(1)
        val saved = app.getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE)
        // Joylashuv is the placeholder the row keeps. A null LATITUDE shows that no coordinates
        // were written to APPLICATION_DATA.
        assertEquals(listOf("Joylashuv", null), listOf(refused.findViewById<TextView>(R.id.location_text).text.toString(), saved.getString("LATITUDE", null)))
        // Granted, with a fix at Samarkand that the geocoder names.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The GPS provider is turned on and holds a last known fix, which is what the app's
        // location lookup can return at once.
        shadowOf(app.getSystemService(LocationManager::class.java)).apply {
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = 39.654; longitude = 66.960 })
        }
        // A second launch; with the permissions now granted, it goes straight to the fix and the
        // geocoder.
        val main = launchedHome()
        settle { main.findViewById<TextView>(R.id.location_text).text.startsWith("Samarqand") }
        // Coordinates are saved as strings of the double, so 66.960 is stored as "66.96".
        assertEquals(listOf("Samarqand, Oʻzbekiston", "39.654", "66.96"), listOf(main.findViewById<TextView>(R.id.location_text).text.toString(),
            saved.getString("LATITUDE", null), saved.getString("LONGITUDE", null)))
        // The accelerometer and magnetometer must be registered before QiblaActivity is built, or
        // its listener registration would find no sensors.
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        val (accel, magnet) = listOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD)
            .map { ShadowSensor.newInstance(it).also(sensors::addSensor) }
        val qibla = Robolectric.buildActivity(QiblaActivity::class.java, open(main, R.id.qibla)).setup().get()
        // The saved Qibla bearing from Samarkand, about 240 degrees, checked to within one degree.
        val bearing = saved.getFloat("kiblat_derajat", 0f)
        assertEquals(240.0, bearing.toDouble(), 1.0)
        // Lying flat with magnetic north to its left, the phone faces east (azimuth 90).
        for ((sensor, values) in listOf(accel to floatArrayOf(0f, 0f, 9.81f), magnet to floatArrayOf(-20f, 0f, -40f)))
            // Each event goes to every listener registered for that sensor, so the screen gets
            // both readings it needs for an orientation.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build())
        // The dial turns against the azimuth: 90 degrees of heading becomes -90.
        assertEquals(-90.0, angle(qibla.findViewById(R.id.compass_image)), 0.5)
        // The needle turns by the bearing less the heading, e.g. 240 - 90 = 150 degrees.
        assertEquals(bearing - 90.0, angle(qibla.findViewById(R.id.kibla_image)), 0.5)
        assertEquals(View.VISIBLE, qibla.findViewById<View>(R.id.kibla_image).visibility)
    }

    /** The texts [view] draws. */
    private fun drawn(view: View) = ArrayList<String>().also { texts ->
        view.draw(object : Canvas() { override fun drawText(text: String, x: Float, y: Float, paint: Paint) { texts += text } })
    }

    /** Where the view's rotation animation leaves it, in degrees. */
    private fun angle(view: View): Double {
        val t = Transformation()
        // The size is needed before a rotation about the centre can be computed. Sampling at 10
        // 000 ms from a start of 0 gives the final state for any animation shorter than ten
        // seconds.
        view.animation.apply { initialize(100, 100, 100, 100); startTime = 0; getTransformation(10_000, t) }
        val m = FloatArray(9).also { t.matrix.getValues(it) }
        // For a pure rotation by θ, MSCALE_X is cos θ and MSKEW_Y is sin θ, so atan2 returns θ in
        // (-180, 180]. For example, 150° gives cos -0.866 and sin 0.5, which yields 150.
        return Math.toDegrees(atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X]).toDouble())
    }

    @Test
    fun mosqueMapMarksTheMosquesNearTheFix() {
        // The mosque screen needs a location grant and an enabled provider with a last known fix
        // before it can search.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).apply {
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 41.33; longitude = 69.26 })
        }
        val mosque = screen<MosqueActivity>(R.id.mosque)
        // Markers come from an answer that arrives off the main thread, so wait until at least one
        // is on the map.
        settle { mosque.googleMap.markers.isNotEmpty() }
        // The order of titles is the order the markers were added.
        assertEquals(listOf("Hazrati Imom masjidi", "Xo'ja Ahror Valiy jome masjidi", "Minor masjidi"),
            mosque.googleMap.markers.map { it.title })
    }
}
