package tasks

import app.databinding.PrayerTimes
import app.date.DateComponents
import app.html.HtmlSpanParser
import app.location.Coordinates
import com.renralin.namozvaqti.R
import com.renralin.namozvaqti.model.SalatModel
import com.renralin.namozvaqti.screen.layout.Salat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Posts the day's five times and sun to the Salat tab, and the current prayer; before fajr and
 * between sunrise and dhuhr that is the next prayer.
 */
suspend fun Salat.updateSalat(coordinates: Coordinates, date: DateComponents, parameters: HtmlSpanParser) {
    val prayerTimes = PrayerTimes(coordinates, date, parameters)
    viewModel.postTimes(prayerTimes)
    // currentPrayerIndex: 1 before fajr, 2 fajr, 3 sunrise, 4 dhuhr, 5 asr, 6 maghrib, 7 isha
    val index = prayerTimes.currentPrayerIndex() - 1
    val name = listOf(R.string.fajr, R.string.fajr, R.string.dhuhr, R.string.dhuhr, R.string.asr, R.string.magrib, R.string.isha)[index]
    val time = with(prayerTimes) { listOf(fajrTime, fajrTime, dhuhrTime, dhuhrTime, asrTime, maghribTime, ishaTime)[index] }
    viewModel.salat.postValue(
        SalatModel(
            SimpleDateFormat("HH:mm", Locale.US).format(time ?: return),
            "${requireContext().getString(name)} ${requireContext().getString(R.string.time_of)}"
        )
    )
}
