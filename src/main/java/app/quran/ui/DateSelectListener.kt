/*
 * Handles a date picked in the Salat screen's calendar. For any day other than today it resets the
 * five prayer-time layouts, computes prayer times with PrayerTimes and writes them into the
 * layouts as hours and minutes. For today it calls salat.observeViewModel instead. In both cases
 * it then makes the picked date the only entry of the shared dates list, rebuilds the calendar's
 * day list from startCalendar to endCalendar with that day marked, and asks the adapter to redraw
 * on the UI thread.
 */
package app.quran.ui

import android.app.Activity
import android.content.Context
import android.util.Log
import app.calendar.DayModel
import app.databinding.PrayerTimes
import app.date.DateComponents
import app.location.Coordinates
import app.prayer.GeocoderFactory
import com.renralin.namozvaqti.R
import com.renralin.namozvaqti.screen.layout.Salat
import com.renralin.namozvaqti.views.calander.CalendarView
import java.text.DateFormat
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The dates list is shared with the caller and is overwritten on every selection; the two
 * calendars bound the range of days the calendar shows.
 */
class DateSelectListener(
    val salat: Salat,
    val dates: ArrayList<String?>,
    val startCalendar: Calendar,
    val endCalendar: Calendar
): CalendarView.OnDateSelectedListener {

    override fun onDateSelected(date: String?) {

        // Parsing with a ParsePosition returns null instead of throwing when the text does not
        // match dd-MM-yyyy, so a null date and an unparsable one both reach
        // DateComponents.fromDate as null.
        val selectedDate = if (date == null) null else SimpleDateFormat(
            "dd-MM-yyyy", Locale.getDefault()
        ).parse(date, ParsePosition(0))
        val dateComponents = DateComponents.fromDate(selectedDate)

        // Today is detected by string equality with the current date in the same pattern; a null
        // date never equals that string, so it takes this branch.
        if(date!= SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date()).toString()){
            // All five layouts receive the same setActive(false, true) call before their text is
            // replaced.
            salat.binding!!.fajrTimeLayout.setActive(
                false,
                true
            )
            salat.binding!!.zuhrTimeLayout.setActive(
                false,
                true
            )
            salat.binding!!.asrTimeLayout.setActive(
                false,
                true
            )
            salat.binding!!.maghribTimeLayout.setActive(
                false,
                true
            )
            salat.binding!!.ishaTimeLayout.setActive(
                false,
                true
            )

            // Every layout gets an empty subtitle and the titleMid style for both its title and
            // its anchor text.
            salat.binding!!.fajrTimeLayout.setSubtitle("")
            salat.binding!!.fajrTimeLayout.setTitleTextAppearance(R.style.titleMid)
            salat.binding!!.fajrTimeLayout.setAnchorTextAppearance(R.style.titleMid)
            salat.binding!!.zuhrTimeLayout.setSubtitle("")
            salat.binding!!.zuhrTimeLayout.setTitleTextAppearance(R.style.titleMid)
            salat.binding!!.zuhrTimeLayout.setAnchorTextAppearance(R.style.titleMid)
            salat.binding!!.asrTimeLayout.setSubtitle("")
            salat.binding!!.asrTimeLayout.setTitleTextAppearance(R.style.titleMid)
            salat.binding!!.asrTimeLayout.setAnchorTextAppearance(R.style.titleMid)
            salat.binding!!.maghribTimeLayout.setSubtitle("")
            salat.binding!!.maghribTimeLayout.setTitleTextAppearance(R.style.titleMid)
            salat.binding!!.maghribTimeLayout.setAnchorTextAppearance(R.style.titleMid)
            salat.binding!!.ishaTimeLayout.setSubtitle("")
            salat.binding!!.ishaTimeLayout.setTitleTextAppearance(R.style.titleMid)
            salat.binding!!.ishaTimeLayout.setAnchorTextAppearance(R.style.titleMid)

            val coordinates = Coordinates(0.0,0.0)

            val params = GeocoderFactory(
                salat.requireContext()
            ).create()

            // the madhab preference is read but not applied to the calculation
            salat.requireContext().getSharedPreferences(
                "SALAT_DATA",
                Context.MODE_PRIVATE
            ).getBoolean(
                "MADHAB",
                true
            )
            val prayerTimes = PrayerTimes(
                coordinates,
                dateComponents,
                params
            )

            val binding = salat.binding!!

            val formatter: DateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            // Each !! requires PrayerTimes to have produced all five times; they are shown as
            // HH:mm in the default locale and time zone.
            binding.fajrTimeLayout.setAnchor(formatter.format(Date(prayerTimes.fajrTime!!.time)))
            val formatter1: DateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            binding.zuhrTimeLayout.setAnchor(formatter1.format(Date(prayerTimes.dhuhrTime!!.time)))
            val formatter2: DateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            binding.asrTimeLayout.setAnchor(formatter2.format(Date(prayerTimes.asrTime!!.time)))
            val formatter3: DateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            binding.maghribTimeLayout.setAnchor(formatter3.format(Date(prayerTimes.maghribTime!!.time)))
            val formatter4: DateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            binding.ishaTimeLayout.setAnchor(formatter4.format(Date(prayerTimes.ishaTime!!.time)))

        }else{
            salat.observeViewModel()
        }
        // After this the list holds exactly one entry, the picked string (possibly null), which is
        // what the loop below matches against.
        dates.clear()
        dates.add(date)

        val calendarView = salat.binding!!.calenderView
        val startMillis = startCalendar.timeInMillis
        val endMillis = endCalendar.timeInMillis

        // rebuild the calendar's day list between both bounds, marking the selected dates
        calendarView.list.clear()
        // Each pass sets the day to startMillis plus dayIndex calendar days and stores it in
        // current, so the last day added is the first one at or past endMillis. For a start on day
        // 1 and an end two days later at the same time, days 1, 2 and 3 are added; if start is not
        // before end, the list stays empty.
        var dayIndex = 0
        var current = startMillis
        while (current < endMillis) {
            val instance = Calendar.getInstance()
            instance.timeInMillis = startMillis
            instance.add(Calendar.DATE, dayIndex)
            val format = SimpleDateFormat("dd-MM-yyyy")
            val day = DayModel(instance.timeInMillis)
            // Marking compares formatted date strings, so the time of day in startCalendar does
            // not affect the match.
            if (dates.contains(format.format(instance.timeInMillis))) {
                day.selection = 1
            }
            calendarView.list.add(day)
            current = instance.timeInMillis
            dayIndex++
            Log.d("Setting data", format.format(instance.timeInMillis))
        }
        (calendarView.context as Activity).runOnUiThread { calendarView.adapter?.notifyDataSetChanged() }

        // Runs after either branch, once for every selection.
        salat.adManager.onNavigated(salat.requireActivity(), 0, "")
    }

}
