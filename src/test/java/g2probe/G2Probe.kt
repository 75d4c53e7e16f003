package g2probe

import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.databinding.PrayerTimes
import app.date.HijriDate
import app.location.Coordinates
import com.renralin.namozvaqti.Launch
import com.renralin.namozvaqti.screen.layout.Salat
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class G2Probe {
    @Test
    fun probe() {
        val f = SimpleDateFormat("dd-MM HH:mm", Locale.US)
        val p = PrayerTimes(Coordinates(0.0, 0.0), HijriDate(2027, 1, 5), androidx.fragment.app.CalculationMethods.parameters(1))
        println("G2 05-01-2027 fajr=" + f.format(p.fajrTime) + " isha=" + f.format(p.ishaTime))
        val front = Launch.launcher()
        Launch.settle(3)
        println("G2 front " + front.javaClass.name)
        val host = (front as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        val salat = host.childFragmentManager.fragments.first() as Salat
        val b = salat.binding
        println("G2 rows " + listOf(b.fajrRow, b.dhuhrRow, b.asrRow, b.maghribRow, b.ishaRow).map { it: com.renralin.namozvaqti.views.PrayerRowView -> (it.getChildAt(1) as android.widget.TextView).text } + " sun " + b.sunriseText.text + "/" + b.sunsetText.text + " city " + b.cityText.text)
        val rv = b.calander.recyclerView
        println("G2 calendar items " + rv.adapter?.itemCount + " children " + rv.childCount)
        val today = SimpleDateFormat("dd-MM-yyyy", Locale.US).format(Date())
        println("G2 today " + today + " key in table " + ads.PrayerScheduler.timesByDate.containsKey(today))
        val tomorrow = Date(System.currentTimeMillis() + 86400000L)
        (rv.adapter as app.calendar.CalendarAdapter).listener!!.onDateSelected(SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(tomorrow))
        Launch.settle(2)
        println("G2 rows tomorrow " + listOf(b.fajrRow, b.dhuhrRow, b.asrRow, b.maghribRow, b.ishaRow).map { it: com.renralin.namozvaqti.views.PrayerRowView -> (it.getChildAt(1) as android.widget.TextView).text })
        if (rv.childCount > 0) { rv.getChildAt(0).findViewById<android.view.View>(com.renralin.namozvaqti.R.id.parent).performClick(); Launch.settle(1) }
        println("G2 rows first cell " + listOf(b.fajrRow, b.ishaRow).map { it: com.renralin.namozvaqti.views.PrayerRowView -> (it.getChildAt(1) as android.widget.TextView).text })
    }
}
