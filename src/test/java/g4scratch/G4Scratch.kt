package g4scratch

import android.app.AlarmManager
import android.content.Context
import android.location.Location
import android.view.View
import android.widget.RadioGroup
import androidx.preference.PreferenceManager
import app.listeners2.*
import app.ui.ButtonClickListener
import com.google.android.material.chip.ChipGroup
import com.renralin.namozvaqti.Launch
import com.renralin.namozvaqti.NotificationActivity
import com.renralin.namozvaqti.R
import com.renralin.namozvaqti.screen.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class G4Scratch {
    @Test fun language() {
        val a = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        LanguageChangeListener(a).onCheckedChanged(RadioGroup(a), R.id.russian)
        assertEquals("ru", PreferenceManager.getDefaultSharedPreferences(a).getString("LANGUAGE", null))
        ActionClickListener(a, 1).onClick(View(a)); assertTrue(a.isFinishing)
    }

    @Test fun prayerTime() {
        val a = Robolectric.buildActivity(PrayerTimeActivity::class.java).setup().get()
        a.findViewById<RadioGroup>(R.id.calculation_group).check(R.id.kuwait)
        assertEquals(7, a.getSharedPreferences("SALAT_DATA", 0).getInt("CALCULATION", -1))
        a.findViewById<ChipGroup>(R.id.madhab_group).check(R.id.hanafi)
        assertFalse(a.getSharedPreferences("SALAT_DATA", 0).getBoolean("MADHAB", true))
    }

    @Test fun notification() {
        val a = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        a.binding.titleEditText.setText("T"); a.binding.messageEditText.setText("M")
        a.binding.datePicker.updateDate(2030, 0, 2)
        ButtonClickListener(a, 0).onClick(View(a))
        val am = shadowOf(a.getSystemService(AlarmManager::class.java))
        println("alarm " + am.nextScheduledAlarm?.triggerAtTime)
        assertNotNull(am.nextScheduledAlarm)
        assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog())
    }

    @Test fun style() {
        val a = Robolectric.buildActivity(StyleActivity::class.java).setup().get()
        GridStyleListener(a).onCheckedChanged(a.binding.firstButton, true)
        assertEquals(0, a.getSharedPreferences("APPLICATION_DATA", 0).getInt("LAYOUT_STYLE", -1))
        ListStyleListener(a).onCheckedChanged(a.binding.secondButton, true)
        assertEquals(1, a.getSharedPreferences("APPLICATION_DATA", 0).getInt("LAYOUT_STYLE", -1))
        CloseClickListener2(a, 3).onClick(View(a)); assertTrue(a.isFinishing)
    }

    @Test fun qibla() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("APPLICATION_DATA", 0).edit().putString("LATITUDE", "41.31").putString("LONGITUDE", "69.28").commit()
        val a = Robolectric.buildActivity(QiblaActivity::class.java).setup().get()
        val q = a.preferences.getFloat("kiblat_derajat", 0f)
        println("qibla $q")
        ObserverCallback(a, 0).updateCompassRotation(30f)
        assertEquals(View.VISIBLE, a.binding.kiblaImage.visibility)
        assertEquals(30f, a.currentAzimuth)
    }

    @Test fun mosque() {
        val server = Launch.server()
        try {
            val app = RuntimeEnvironment.getApplication()
            val lm = app.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
            val loc = Location("gps").apply { latitude = 41.31; longitude = 69.28; time = System.currentTimeMillis() }
            shadowOf(lm).setProviderEnabled("gps", true)
            shadowOf(lm).setLastKnownLocation("gps", loc)
            val a = Robolectric.buildActivity(MosqueActivity::class.java).setup().get()
            Launch.settle(5) { a.googleMap.markers.isNotEmpty() }
            println("markersArr " + a.markers?.size + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); println("markers " + a.googleMap.markers.size + " " + a.googleMap.markers.map { it.title })
        } finally { server.stop() }
    }

}
