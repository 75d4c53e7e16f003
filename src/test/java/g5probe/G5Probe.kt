package g5probe

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renralin.namozvaqti.Launch
import com.renralin.namozvaqti.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

// Temporary probe of helper G5 (deleted after use).
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class G5Probe {
    fun shot(a: Activity, name: String) {
        val view = a.window.decorView
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 2340)
        val bitmap = Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("/tmp/g5_$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    fun click(a: Activity, id: Int, label: String) {
        try {
            a.findViewById<View>(id).performClick()
            Launch.settle(2)
            val next = shadowOf(a).nextStartedActivity
            val dlg = ShadowDialog.getLatestDialog()
            println("G5 click $label -> started=${next?.component?.className ?: next?.action + " " + next?.data} dialog=${dlg?.isShowing}")
            dlg?.dismiss()
        } catch (e: Throwable) {
            println("G5 click $label -> EXC $e"); e.printStackTrace()
        }
    }

    @Test
    fun probe() {
        val server = Launch.server()
        try {
            val a = Launch.launcher()
            Launch.settle(3)
            val nav = a.findViewById<BottomNavigationView>(R.id.bottom_nav)
            // Salat: pick the next day in the calendar
            val rv = a.findViewById<com.renralin.namozvaqti.views.calander.CalendarView>(R.id.calander).recyclerView
            println("G5 calendar items=${rv.adapter?.itemCount}")
            rv.findViewHolderForAdapterPosition(rv.getChildAdapterPosition(rv.getChildAt(1)))?.itemView?.performClick()
            Launch.settle(2)
            shot(a, "salat_day2")
            nav.selectedItemId = R.id.nav_home
            Launch.settle(5)
            shot(a, "home")
            println("G5 home salat=" + a.findViewById<TextView>(R.id.salat_name).text + " " + a.findViewById<TextView>(R.id.salat_time).text + " date=" + a.findViewById<TextView>(R.id.islamic_date).text)
            println("G5 home dua=" + a.findViewById<TextView>(R.id.dua_text).text)
            println("G5 home feed=" + (a.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.home_recycler).adapter?.itemCount))
            for ((id, l) in listOf(R.id.qibla to "qibla", R.id.mosque to "mosque", R.id.hadith to "hadith", R.id.quran to "quran", R.id.dua to "dua", R.id.location_layout to "city")) click(a, id, l)
            nav.selectedItemId = R.id.nav_settings
            Launch.settle(3)
            shot(a, "settings")
            for ((id, l) in listOf(R.id.font_size to "font", R.id.notification_settings to "notif", R.id.policy to "policy", R.id.terms_condition to "terms",
                    R.id.about to "about", R.id.feedback to "feedback", R.id.salat_time to "salat_time", R.id.prayer_time to "prayer_time",
                    R.id.notification_time to "notification_time", R.id.notification_sound to "notification_sound", R.id.language to "language",
                    R.id.style to "style", R.id.rate to "rate", R.id.setting_in_xiaomi_device to "xiaomi", R.id.turn_on_auto_start to "autostart",
                    R.id.turn_off_battery_optimisation to "battery")) click(a, id, l)
            shot(a, "settings2")
            click(a, R.id.orange, "orange")
            println("G5 after orange: finishing=${a.isFinishing}")
        } finally {
            server.stop()
        }
    }
}
