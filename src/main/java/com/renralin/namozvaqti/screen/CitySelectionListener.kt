/*
 * Handles a tap on a city row, doing nothing when the tapped city is already selected. For a new
 * city it points PrayerScheduler at the city's file and reloads its times, then on the IO
 * dispatcher saves the city and file and zeroes the five stored prayer offsets and those on
 * AppIslam. Last, it records the new name on the activity and re-marks the rows.
 */
package com.renralin.namozvaqti.screen

import ads.DataPreferenceUtils
import ads.PrayerScheduler
import androidx.lifecycle.lifecycleScope
import app.listeners.CityClickListener
import com.renralin.namozvaqti.AppIslam
import com.renralin.namozvaqti.model.City
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CitySelectionListener(private val activity: CityActivity) : CityClickListener {

    override fun onCitySelected(city: City) {
        if (activity.selectedCity != city.cityName) {
            activity.adHelper.onNavigated(activity, 0, "")

            // Update timings for the selected city
            PrayerScheduler.apply {
                assetFileName = city.fileName
                // Cached times are emptied before loadTimes reads the new file.
                timesByDate.clear()
                loadTimes()
            }

            activity.lifecycleScope.launch(Dispatchers.IO) {
                val dataPreferenceUtils = DataPreferenceUtils(activity)

                dataPreferenceUtils.apply {
                    save("city", city.cityName)
                    save("file", city.fileName)
                    save("fajr", "0")
                    save("dhuhr", "0")
                    save("asr", "0")
                    save("magrib", "0")
                    save("isha", "0")
                }

                AppIslam.Companion.apply {
                    fajrOffset = 0L
                    dhuhrOffset = 0L
                    asrOffset = 0L
                    maghribOffset = 0L
                    ishaOffset = 0L
                }
            }

            activity.selectedCity = city.cityName

            // Rows with the new name are flagged and all others in the list are cleared.
            activity.cities.forEach { it.isSelected = it.cityName == activity.selectedCity }
            activity.cityListAdapter.notifyDataSetChanged()
        }
    }
}
