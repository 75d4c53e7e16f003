/*
 * Lets the user shift each of five prayer times by a whole number of minutes, from -59 to 59. On
 * start, onCreate applies a theme from shared preferences, builds the view binding by hand, wires
 * each row to showNumberPicker, and loads saved offsets off the main thread before showing them.
 * Each pick in the wheel dialog goes through updatePrayerTime, which sets the row's label and the
 * matching offset on AppIslam in milliseconds, and the pick is also saved as a bare number string.
 * The saved form and the reload step agree: "-5" is stored, read back and passed to
 * updatePrayerTime as "-5 minute".
 */
package com.renralin.namozvaqti.screen

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import com.renralin.namozvaqti.AppIslam
import com.renralin.namozvaqti.R
import com.renralin.namozvaqti.views.WheelView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import app.databinding.AppBarScreenBinding
import ads.DataPreferenceUtils
import base.ThemedActivity
import androidx.viewbinding.ViewBindings as ViewFinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class AdjustPrayerTimeActivity : ThemedActivity() {

    companion object {
        /**
         * Used when no value is saved for a prayer, so a fresh install shows "0 minute" and sets a
         * zero offset.
         */
        const val DEFAULT_VALUE = 0 //0 minutes
        /**
         * Parses a label by removing either capitalisation of "minute", trimming, and converting
         * to milliseconds. For example, "-5 Minute" becomes "-5", then -5 * 60 * 1000 = -300000. A
         * key outside the five cases leaves both label and offset unchanged. Text that is not a
         * whole number after stripping makes toLong throw NumberFormatException. It writes to
         * views, so callers run it on the main thread.
         */
        private fun updatePrayerTime(
            activity: AdjustPrayerTimeActivity,
            key: String?,
            value: String
        ) {
            when (key) {

                "fajr" -> {
                    activity.binding.detailText.text = value
                    AppIslam.fajrOffset = value.replace("minute", "")
                        .replace("Minute", "").trim().toLong() * 60 * 1000
                }

                "dhuhr" -> {
                    activity.binding.subtitleText.text = value
                    AppIslam.dhuhrOffset = value.replace("minute", "")
                        .replace("Minute", "").trim().toLong() * 60 * 1000
                }

                "asr" -> {
                    activity.binding.titleText.text = value
                    AppIslam.asrOffset = value.replace("minute", "")
                        .replace("Minute", "").trim().toLong() * 60 * 1000
                }

                "magrib" -> {
                    activity.binding.extraText.text = value
                    AppIslam.maghribOffset = value.replace("minute", "")
                        .replace("Minute", "").trim().toLong() * 60 * 1000
                }

                "isha" -> {
                    activity.binding.valueText.text = value
                    AppIslam.ishaOffset = value.replace("minute", "")
                        .replace("Minute", "").trim().toLong() * 60 * 1000
                }
            }
        }
    }


    /**
     * Opens a dialog with a wheel of 119 labels, from "-59 Minute" to "59 Minute". Every selection
     * takes effect at once, so the OK button needs no listener and only closes the dialog.
     */
    fun showNumberPicker(prayerName: String) {

        val items: MutableList<String> = ArrayList()
        for (i in -59..59) {
            items.add("$i Minute")
        }


        val pickerView = LayoutInflater.from(this).inflate(R.layout.wheel_view, null)
        val wheelViewWv = pickerView.findViewById<WheelView>(R.id.wheel_view_wv)
        wheelViewWv.setOffset(2)
        wheelViewWv.setItems(items)
        // Index 59 in the list holds "0 Minute", since the list starts at -59.
        wheelViewWv.setSelection(59)
        wheelViewWv.setOnWheelViewListener(object : WheelView.OnWheelViewListener() {
            override fun onItemSelected(selectedIndex: Int, item: String) {
                Log.d("Alex", "[Dialog]selectedIndex: $selectedIndex, item: $item")
                // Lowercasing turns the display names passed from onCreate, such as "Magrib", into
                // the keys that updatePrayerTime matches.
                updatePrayerTime(this@AdjustPrayerTimeActivity, prayerName.lowercase(), item)

                // Only the number is saved, such as "-5", under the lowercase prayer name;
                // onCreate appends " minute" when it reads the value back. The write runs on the
                // IO dispatcher so it does not block the main thread.
                lifecycleScope.launch(Dispatchers.IO) {
                    dataPreferenceUtils.save(
                        prayerName.lowercase(Locale.getDefault()),
                        item.replace("Minute", "").trim()
                    )
                }
            }
        })


        AlertDialog.Builder(this)
            .setTitle(prayerName)
            .setView(pickerView)
            .setPositiveButton("OK", null)
            .show()
    }


    lateinit var binding: AppBarScreenBinding
    lateinit var dataPreferenceUtils: DataPreferenceUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before the layout is inflated below, so the views pick up its
        // attributes. A PRIMARY_COLOR outside 0..2 matches no branch and leaves the activity's
        // default theme in place.
        if (getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE).getBoolean(
                "DARK_THEME",
                false
            )
        ) {
            when (getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE).getInt(
                "PRIMARY_COLOR",
                0
            )) {
                0 -> setTheme(R.style.ThemeDarkGreen)
                1 -> setTheme(R.style.ThemeDarkBlue)
                2 -> setTheme(R.style.ThemeDarkOrange)
            }
        } else {
            when (getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE).getInt(
                "PRIMARY_COLOR",
                0
            )) {
                0 -> setTheme(R.style.ThemeLightGreen)
                1 -> setTheme(R.style.ThemeLightBlue)
                2 -> setTheme(R.style.ThemeLightOrange)
            }
        }
        val view = layoutInflater.inflate(R.layout.activity_adjust_prayer_time, null, false)

        // Looks up a required child view and fails with its resource name when it is missing
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requireChild(id: Int): T =
            ViewFinder.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        val appBarLayout: AppBarLayout = requireChild(R.id.appBarLayout)
        val asrLayout: LinearLayout = requireChild(R.id.asr_layout)
        val asrTime: AppCompatTextView = requireChild(R.id.asr_time)
        val collapsingToolbarLayout: CollapsingToolbarLayout = requireChild(R.id.collapsingToolbarLayout)
        val dhuhrLayout: LinearLayout = requireChild(R.id.dhuhr_layout)
        val dhuhrTime: AppCompatTextView = requireChild(R.id.dhuhr_time)
        val fajrLayout: LinearLayout = requireChild(R.id.fajr_layout)
        val fajrTime: AppCompatTextView = requireChild(R.id.fajr_time)
        val ishaLayout: LinearLayout = requireChild(R.id.isha_layout)
        val ishaTime: AppCompatTextView = requireChild(R.id.isha_time)
        val magribTime: AppCompatTextView = requireChild(R.id.magrib_time)
        val magribLayout: LinearLayout = requireChild(R.id.margrib_layout)
        val toolbar: MaterialToolbar = requireChild(R.id.toolbar)
        // The cast throws ClassCastException if the inflated layout's root is not a
        // CoordinatorLayout.
        val root = view as CoordinatorLayout
        binding = AppBarScreenBinding(
            root, appBarLayout, asrLayout, asrTime, collapsingToolbarLayout,
            dhuhrLayout, dhuhrTime, fajrLayout, fajrTime, ishaLayout, ishaTime,
            magribTime, magribLayout, toolbar
        )
        setContentView(root)
        binding.toolbar.setNavigationOnClickListener { finish() }

        dataPreferenceUtils = DataPreferenceUtils(this)

        // Each row opens the picker with its display name, which serves as the dialog title and,
        // once lowercased, as the storage key.
        binding.footerLayout.setOnClickListener { showNumberPicker("Fajr") }
        binding.contentLayout.setOnClickListener { showNumberPicker("Dhuhr") }
        binding.headerLayout.setOnClickListener { showNumberPicker("Asr") }
        binding.extraLayout.setOnClickListener { showNumberPicker("Magrib") }
        binding.detailLayout.setOnClickListener { showNumberPicker("Isha") }

        // Saved values are read on the IO dispatcher, then labels and offsets are applied on the
        // main thread. A missing value falls back to DEFAULT_VALUE, which gives "0 minute" and a
        // zero offset.
        lifecycleScope.launch(Dispatchers.IO) {
            val fajrInMin = dataPreferenceUtils.getStringValue("fajr") ?: DEFAULT_VALUE.toString()
            val asrInMin = dataPreferenceUtils.getStringValue("asr") ?: DEFAULT_VALUE.toString()
            val dhuhrInMin = dataPreferenceUtils.getStringValue("dhuhr") ?: DEFAULT_VALUE.toString()
            val magribInMin = dataPreferenceUtils.getStringValue("magrib") ?: DEFAULT_VALUE.toString()
            val ishaInMin = dataPreferenceUtils.getStringValue("isha") ?: DEFAULT_VALUE.toString()

            withContext(Dispatchers.Main) {
                updatePrayerTime(this@AdjustPrayerTimeActivity, "fajr", "$fajrInMin minute")
                updatePrayerTime(this@AdjustPrayerTimeActivity, "asr", "$asrInMin minute")
                updatePrayerTime(this@AdjustPrayerTimeActivity, "dhuhr", "$dhuhrInMin minute")
                updatePrayerTime(this@AdjustPrayerTimeActivity, "magrib", "$magribInMin minute")
                updatePrayerTime(this@AdjustPrayerTimeActivity, "isha", "$ishaInMin minute")

            }
        }

    }
}
