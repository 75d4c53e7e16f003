/*
 * Lets the user choose how many minutes ahead of time a reminder fires: 0, 5, 10 or 15. onCreate
 * first sets the theme from stored preferences. It then inflates the layout, binds its views by
 * hand and checks the radio button that matches the current AppIslam.advanceMinutes. Only after
 * that does it attach a ReminderTimeListener, built with this activity, to the radio group.
 * saveNotificationTime updates the shared in-memory value at once and writes it to storage on a
 * background coroutine.
 */
package com.renralin.namozvaqti.screen

import android.content.Context
import android.os.Bundle
import android.widget.RadioGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.CalculationMethods
import androidx.lifecycle.lifecycleScope
import app.databinding.NotificationTimeBinding
import app.databinding.PrayerTimes
import app.listeners2.ReminderTimeListener
import com.renralin.namozvaqti.AppIslam
import com.renralin.namozvaqti.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.radiobutton.MaterialRadioButton
import ads.DataPreferenceUtils
import base.ThemedActivity
import app.date.DateComponents
import app.location.Coordinates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBindings as ViewFinder
import java.util.Date

class NotificationTimeActivity : ThemedActivity() {

    lateinit var binding: NotificationTimeBinding
    lateinit var dataPreferenceUtils: DataPreferenceUtils

    companion object { const val DEFAULT_VALUE = 0 }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme must be set before the layout is inflated so the views take its styles. A
        // PRIMARY_COLOR outside 0 to 2 matches no branch and leaves the activity's current theme
        // in place.
        if (getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE).getBoolean("DARK_THEME", false)) {
            when(getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE).getInt("PRIMARY_COLOR", 0)) {
                0 -> setTheme(R.style.ThemeDarkGreen)
                1 -> setTheme(R.style.ThemeDarkBlue)
                2 -> setTheme(R.style.ThemeDarkOrange)
            }
        } else when (
            getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE).getInt("PRIMARY_COLOR", 0)
        ) {
            0 -> setTheme(R.style.ThemeLightGreen)
            1 -> setTheme(R.style.ThemeLightBlue)
            2 -> setTheme(R.style.ThemeLightOrange)
        }
        // The layout is inflated without a parent, and each required view is then looked up by id.
        // Any view that is absent ends onCreate with a NullPointerException naming that id's
        // resource.
        val view = layoutInflater.inflate(R.layout.activity_notification_time, null, false)
        // Fails the same way for any view missing from the layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        val appBarLayout = ViewFinder.findChildViewById(view, R.id.appBarLayout) as AppBarLayout?
            ?: missingView(R.id.appBarLayout)
        val collapsingToolbarLayout = ViewFinder.findChildViewById(view, R.id.collapsingToolbarLayout) as CollapsingToolbarLayout?
            ?: missingView(R.id.collapsingToolbarLayout)
        val fifteen = ViewFinder.findChildViewById(view, R.id.fifteen) as MaterialRadioButton?
            ?: missingView(R.id.fifteen)
        val five = ViewFinder.findChildViewById(view, R.id.five) as MaterialRadioButton?
            ?: missingView(R.id.five)
        val notificationTimeGroup = ViewFinder.findChildViewById(view, R.id.notification_time_group) as RadioGroup?
            ?: missingView(R.id.notification_time_group)
        val ten = ViewFinder.findChildViewById(view, R.id.ten) as MaterialRadioButton?
            ?: missingView(R.id.ten)
        val toolbar = ViewFinder.findChildViewById(view, R.id.toolbar) as MaterialToolbar?
            ?: missingView(R.id.toolbar)
        val zero = ViewFinder.findChildViewById(view, R.id.zero) as MaterialRadioButton?
            ?: missingView(R.id.zero)
        binding = NotificationTimeBinding(
            view as CoordinatorLayout, appBarLayout, collapsingToolbarLayout, fifteen, five,
            notificationTimeGroup, ten, toolbar, zero
        )
        setContentView(binding.root)
        dataPreferenceUtils = DataPreferenceUtils(this)

        // toolbar settings
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // The saved choice is restored before the listener is attached, so this first check does
        // not reach the listener. A value other than 0, 5, 10 or 15 leaves every button unchecked.
        when(AppIslam.advanceMinutes) {
            0 -> binding.zero.isChecked = true
            5 -> binding.five.isChecked = true
            10 -> binding.ten.isChecked = true
            15 -> binding.fifteen.isChecked = true
        }
        binding.notificationTimeGroup.setOnCheckedChangeListener(ReminderTimeListener(this))
    }

    /**
     * The in-memory value is set first, so code that reads AppIslam.advanceMinutes sees the new
     * time at once, before the write below has finished.
     */
    fun saveNotificationTime(time: Int) {
        AppIslam.advanceMinutes = time
        PrayerTimes(Coordinates(0.0, 0.0), DateComponents.of(Date()), CalculationMethods.parameters(1))
        // The write runs on the IO dispatcher inside this activity's lifecycleScope, which keeps
        // disk work off the main thread and ties it to this activity. The key notification_time
        // stores the minutes as chosen, for example 10.
        lifecycleScope.launch(Dispatchers.IO) { dataPreferenceUtils.save("notification_time", time) }

    }
}
