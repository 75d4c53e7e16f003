/*
 * Shows a screen for picking the notification sound and stores the choice as a boolean under the
 * key "notification_sound". onCreate first applies a theme chosen from stored preferences, then
 * inflates the layout, binds its views by hand and attaches the toolbar and radio group listeners.
 * Finally it reads the stored value on a background thread and checks the matching radio button on
 * the main thread. saveSettings writes the same key in the background, so it returns before the
 * value is stored.
 */
package com.renralin.namozvaqti.screen

import android.os.Bundle
import android.util.Log
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import databinding.ActivityNotificationSoundBinding
import app.listeners2.PlayPauseClickListener
import app.listeners2.SoundSelectionListener
import ads.DataPreferenceUtils
import com.renralin.namozvaqti.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.radiobutton.MaterialRadioButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationSound : AppCompatActivity() {

    lateinit var binding : ActivityNotificationSoundBinding
    lateinit var dataPreferenceUtils: DataPreferenceUtils

    /**
     * Writes on the IO dispatcher inside lifecycleScope, so the work is tied to this activity's
     * lifecycle and never blocks the UI thread.
     */
    fun saveSettings(value : Boolean) {
        lifecycleScope.launch(Dispatchers.IO) {
            Log.d("AppDebug","Saved Called $value")
            dataPreferenceUtils.save("notification_sound",value)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        val sharedPreferences = getSharedPreferences("APPLICATION_DATA", MODE_PRIVATE)

        // The theme must be set before the layout is inflated so that the views pick up its
        // attributes. For example, DARK_THEME true with PRIMARY_COLOR 1 gives ThemeDarkBlue. A
        // PRIMARY_COLOR outside 0 to 2 matches no branch, so the activity keeps its existing
        // theme.
        if(sharedPreferences.getBoolean("DARK_THEME", false)) {
            when(getSharedPreferences("APPLICATION_DATA", MODE_PRIVATE).getInt("PRIMARY_COLOR", 0)) {
                0 -> setTheme(R.style.ThemeDarkGreen)
                1 -> setTheme(R.style.ThemeDarkBlue)
                2 -> setTheme(R.style.ThemeDarkOrange)
            }
        } else {
            when(getSharedPreferences("APPLICATION_DATA", MODE_PRIVATE).getInt("PRIMARY_COLOR", 0)) {
                0 -> setTheme(R.style.ThemeLightGreen)
                1 -> setTheme(R.style.ThemeLightBlue)
                2 -> setTheme(R.style.ThemeLightOrange)
            }
        }

        // Bind the layout's views by hand; a missing view is reported by its resource name.
        val view = layoutInflater.inflate(R.layout.activity_notification_sound, null, false)
        // missingId is updated before each lookup, so if a lookup returns null it still holds the
        // ID of that view. The throw at the end then reports the first view that could not be
        // found.
        var missingId = R.id.appBarLayout
        val appBarLayout: AppBarLayout? = ViewBindings.findChildViewById(view, R.id.appBarLayout)
        if (appBarLayout != null) {
            missingId = R.id.azan
            val azan: MaterialRadioButton? = ViewBindings.findChildViewById(view, R.id.azan)
            if (azan != null) {
                missingId = R.id.collapsingToolbarLayout
                val collapsingToolbarLayout: CollapsingToolbarLayout? =
                    ViewBindings.findChildViewById(view, R.id.collapsingToolbarLayout)
                if (collapsingToolbarLayout != null) {
                    missingId = R.id.no_sound
                    val noSound: MaterialRadioButton? = ViewBindings.findChildViewById(view, R.id.no_sound)
                    if (noSound != null) {
                        missingId = R.id.notification_sound
                        val notificationSound: RadioGroup? =
                            ViewBindings.findChildViewById(view, R.id.notification_sound)
                        if (notificationSound != null) {
                            missingId = R.id.toolbar
                            val toolbar: MaterialToolbar? = ViewBindings.findChildViewById(view, R.id.toolbar)
                            if (toolbar != null) {
                                // The inflated root must be a CoordinatorLayout, or this cast
                                // throws a ClassCastException.
                                val root = view as CoordinatorLayout
                                binding = ActivityNotificationSoundBinding(
                                    root, appBarLayout, azan, collapsingToolbarLayout,
                                    noSound, notificationSound, toolbar
                                )

                                setContentView(root)

                                dataPreferenceUtils = DataPreferenceUtils(this)


                                binding.toolbar.setNavigationOnClickListener(PlayPauseClickListener(this, 4))

                                binding.notificationSound.setOnCheckedChangeListener(
                                    SoundSelectionListener(this)
                                )

                                // The stored flag is read off the main thread, but the radio
                                // buttons are only changed inside withContext(Main). A value of
                                // true checks no_sound and false checks azan. The group's change
                                // listener is attached before this, so it also fires for this
                                // initial check.
                                lifecycleScope.launch(Dispatchers.IO){
                                    val status = dataPreferenceUtils.getBooleanValue("notification_sound")
                                    Log.d("AppDebug","Status $status")
                                       withContext(Dispatchers.Main) {
                                           if(status){
                                               binding.noSound.isChecked = true
                                           } else {
                                               binding.azan.isChecked = true
                                           }
                                       }
                                    }
                                // Returning here on success is what skips the exception below.
                                return
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when one of the lookups above returned null. The message uses
        // the resource name of missingId.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
        }

    companion object {
        const val UNSET_VALUE = 0
    }
}
