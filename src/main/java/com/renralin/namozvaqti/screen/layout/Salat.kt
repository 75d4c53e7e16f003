/*
 * Fragment showing the prayer schedule and a horizontal strip of days. On view creation it copies
 * the launch intent's extras into the activity-scoped PrayerViewModel once, then strips them from
 * the intent. It also registers LiveData observers tied to the view. A coroutine builds about six
 * months of days, centred on today, off the main thread, then attaches them to the RecyclerView on
 * the UI thread, scrolled to today. Each resume launches IO work to refresh the city name and
 * prayer times. The binding is cleared when the view is destroyed, and the background job checks
 * for that.
 */
package com.renralin.namozvaqti.screen.layout

import app.dialog.ActionClickListener
import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import app.listeners2.ObserverCallback
import com.renralin.namozvaqti.databinding.FragmentSalatBinding
import com.renralin.namozvaqti.model.HomeModel
import com.renralin.namozvaqti.model.LocModel
import com.renralin.namozvaqti.model.LocModelName
import app.calendar.CalendarAdapter
import app.calendar.DayModel
import app.html.HtmlSpanParser as PrayerViewModelFactory
import app.prayer.GeocoderFactory
import ads.AdManager
import ads.DataPreferenceUtils
import app.date.DateComponents as HijriCalendar
import observers.SalatObserver
import app.location.Coordinates
import app.quran.ui.DateSelectListener
import app.quran.ui.ScheduleObserver
import app.quran.ui.setCityName
import tasks.updateSalat
import util.currentDateString
import app.prayer.viewmodel.PrayerViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class Salat : Fragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    var _binding: FragmentSalatBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView, so code that may run after the view
     * is gone reads _binding instead.
     */
    val binding get() = _binding!!
    /**
     * Scoped to the activity through requireActivity, so the same instance outlives this
     * fragment's view and is shared with the activity's other fragments. It is lazy, so it is
     * created on first use, after attach.
     */
    val viewModel: PrayerViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            PrayerViewModelFactory()
        )[PrayerViewModel::class.java]
    }
    lateinit var dataPreferenceUtils: DataPreferenceUtils
    var adManager: AdManager = AdManager()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSalatBinding.inflate(inflater, container, false)
        val view = binding.root
        dataPreferenceUtils = DataPreferenceUtils(requireContext())

        val intent = requireActivity().intent
        val data = intent.getParcelableArrayListExtra<HomeModel>("HOME_DATA")
        // The whole block runs only when HOME_DATA is present. Otherwise the view model keeps
        // whatever values it already holds.
        data?.let {
            // Append home items to viewModel
            viewModel.appendHomeItems(it)
            // Retrieve extras from intent
            val bundle = requireActivity().intent
            viewModel.status.value = bundle.getStringExtra("POST_ID")
            viewModel.message.value = bundle.getStringExtra("DATE")
            viewModel.loading.value = bundle.getBooleanExtra("ANIMATION",false)
            // Retrieve location information
            val cityName = bundle.getStringExtra("CITY") ?: ""
            val countryName = bundle.getStringExtra("COUNTRY") ?: ""
            viewModel.locationName.value = LocModelName(cityName, countryName)
            // Retrieve latitude and longitude
            val latitude = bundle.getDoubleExtra("LATITUDE", 0.0)
            val longitude = bundle.getDoubleExtra("LONGITUDE", 0.0)
            viewModel.location.value = LocModel(latitude, longitude)
            // Check if data is loaded
            val isLoad = bundle.getIntExtra("LOADED", 0)
            // LOADED equal to 1 sets ready to true. Any other value, including the missing default
            // 0, sets it to null rather than false.
            if (isLoad == 1) {
                viewModel.ready.value = true
            } else {
                viewModel.ready.value = null
            }

            // The extras are removed from the activity's intent, so a later onCreateView finds no
            // HOME_DATA and does not overwrite newer view model state.
            bundle.removeExtra("DATE")
            bundle.removeExtra("CITY")
            bundle.removeExtra("LOADED")
            bundle.removeExtra("COUNTRY")
            bundle.removeExtra("HOME_DATA")
            bundle.removeExtra("LATITUDE")
            bundle.removeExtra("LONGITUDE")
            bundle.removeExtra("ANIMATION")
        }
        // Observers are bound to viewLifecycleOwner, so they detach with the view and are
        // registered again on each onCreateView.
        observeViewModel()

        binding.isha.setOnClickListener(ActionClickListener(this, 5))

        // The day list is built off the main thread, in the view's scope, so it stops with the view.
        // The RecyclerView's snap helper, layout manager and scroll are posted to the UI thread.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            delay(500)

            val minMonthCalendar = Calendar.getInstance()
            val maxMonthCalendar = Calendar.getInstance()
            // Both bounds keep the current time of day. For example, from mid-June the range runs
            // from mid-March to mid-September.
            minMonthCalendar.add(Calendar.MONTH, -3)
            maxMonthCalendar.add(Calendar.MONTH, +3)

            val markedDates = ArrayList<String?>() // List of marked dates in `dd-MM-yyyy` format
            markedDates.add(currentDateString()) // Mark the current date
            // The view may be gone by now (MainActivity switching tabs at start); then there is no strip to fill.
            val calendarView = _binding?.calander ?: return@launch
            val minTime = minMonthCalendar.timeInMillis
            val maxTime = maxMonthCalendar.timeInMillis
            val dateSelectListener = DateSelectListener(this@Salat, markedDates, minMonthCalendar, maxMonthCalendar)
            Calendar.getInstance().timeInMillis = minTime
            calendarView.list = ArrayList()
            // Today's date string is `dd-MM-yyyy`
            val today = currentDateString()
            val todayCalendar = Calendar.getInstance()
            // The string splits as day, month, year. Calendar months are zero-based, so a month of
            // "03" becomes 2.
            todayCalendar.set(
                today.split("-").toTypedArray()[2].toInt(),
                today.split("-").toTypedArray()[1].toInt() - 1,
                today.split("-").toTypedArray()[0].toInt()
            )
            todayCalendar.set(Calendar.HOUR_OF_DAY, 0)
            todayCalendar.set(Calendar.MINUTE, 1)
            todayCalendar.set(Calendar.SECOND, 1)
            todayCalendar.set(Calendar.MILLISECOND, 0)
            val todayTime = todayCalendar.timeInMillis
            // Index of today's date in the day list
            var position = 0
            var time = minTime
            var dayIndex = 0
            // Each pass builds a fresh Calendar at minTime plus dayIndex days, adds it, and then
            // checks that day's time. The last entry is therefore the first day at or past
            // maxTime, roughly 183 to 185 days in all.
            while (time < maxTime) {
                val dayCalendar = Calendar.getInstance()
                dayCalendar.timeInMillis = minTime
                dayCalendar.add(Calendar.DATE, dayIndex)
                val format = SimpleDateFormat("dd-MM-yyyy")
                // Days are matched by their dd-MM-yyyy text, so the time of day is ignored.
                // Today's index lands near 90, three months after the start.
                if (format.format(dayCalendar.timeInMillis).equals(format.format(todayTime), true)) {
                    position = dayIndex
                    Log.d("Position", "" + position)
                }
                val day = DayModel(dayCalendar.timeInMillis)
                // Only today is in markedDates, so only that DayModel gets selection 1.
                if (markedDates.contains(format.format(dayCalendar.timeInMillis))) {
                    day.selection = 1
                }
                calendarView.list.add(day)
                time = dayCalendar.timeInMillis
                dayIndex++
                Log.d("Setting data", format.format(dayCalendar.timeInMillis))
            }
            val calendarAdapter = CalendarAdapter(calendarView.list, calendarView.context)
            calendarView.adapter = calendarAdapter
            calendarAdapter.listener = dateSelectListener
            val layoutManager = LinearLayoutManager(calendarView.context, LinearLayoutManager.HORIZONTAL, false)
            (calendarView.context as Activity).runOnUiThread {
                LinearSnapHelper().attachToRecyclerView(calendarView.recyclerView)
                calendarView.recyclerView.layoutManager = layoutManager
                calendarView.recyclerView.adapter = calendarView.adapter
                calendarView.recyclerView.scrollToPosition(position)
            }
        }

        return view
    }

    override fun onResume() {
        super.onResume()
        // Uses the fragment's lifecycleScope, not the view's, so this work is tied to the fragment
        // and not to its view.
        lifecycleScope.launch(Dispatchers.IO) {
            setCityName(this@Salat)
        }

        // The Hijri date is taken from the current moment. It is passed with Coordinates(0.0, 0.0)
        // and a geocoder built here on the main thread, and the update itself runs on IO.
        val currentDate: Date = Date()
        val calendar = HijriCalendar.from(currentDate)
        val location = Coordinates(0.0,0.0)
        val geocoder = GeocoderFactory(requireContext()).create()

        lifecycleScope.launch(Dispatchers.IO) {
            updateSalat(location, calendar, geocoder)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reports navigation to the ad manager with index 0 and an empty string each time the view
        // is created.
        adManager.onNavigated(requireActivity(), DEFAULT_INDEX, "")
    }

    fun observeViewModel() {
        with(viewModel) {
            salat.observe(viewLifecycleOwner, SalatObserver(this@Salat))
            duaNames.observe(viewLifecycleOwner, ObserverCallback(this@Salat, 0))
            sun.observe(viewLifecycleOwner, ScheduleObserver(this@Salat, 1))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the view be collected. The calendar job sees null and stops.
        _binding = null
    }
}
