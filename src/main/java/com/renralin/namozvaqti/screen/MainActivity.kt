/*
 * Builds the main screen from stored settings and keeps its audio player bar in step with
 * playback. attachBaseContext applies the saved language before onCreate runs. onCreate then picks
 * a theme from preferences, inflates the layout by hand into a binding, connects the bottom
 * navigation to the NavHostFragment and attaches the click listeners and a banner. onStart puts an
 * ayah listener into the shared PlaybackCallbacks slot, and that listener updates the bar's title.
 * onResume shows the bar only while AudioService is listed as running. Pressing back opens an exit
 * dialog rather than closing the screen.
 */
package com.renralin.namozvaqti.screen

import android.app.ActivityManager
import android.app.AlertDialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.os.PowerManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.viewbinding.ViewBindings
import callbacks.AyahListener
import app.databinding.MainBinding
import app.db.QuranDbHelper
import dialogs.ExitConfirmListener
import app.listeners2.BatteryOptimisationDialogListener
import app.listeners2.CloseClickListener
import app.listeners2.DialogConfirmListener
import app.listeners2.DismissDialogListener
import app.listeners2.MusicContainerClickListener
import app.listeners2.ObserverCallback
import app.listeners2.PlayPauseClickListener
import playback.PlaybackCallbacks
import preferences.PreferenceHelper
import com.renralin.namozvaqti.R
import com.renralin.namozvaqti.services.AudioService
import com.google.android.material.bottomnavigation.BottomNavigationView
import ads.AdManager
import ads.AppContextWrapper
import java.util.Locale

/**
 * Hosts the bottom navigation bar, the NavHostFragment and the audio player bar, and asks to exempt
 * the application from battery optimisation.
 */
class MainActivity : AppCompatActivity() {

    /**
     * Lazy, so the database helper is first built when an ayah change needs a surah name.
     */
    private val repository by lazy { QuranDbHelper(this) }

    private lateinit var binding: MainBinding
    /**
     * Remembers the listener this instance put into the shared slot, so onDestroy can compare
     * against it by identity.
     */
    private var playbackListener: AyahListener? = null

    @JvmField val adManager = AdManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme has to be set before the layout is inflated below, so the views pick up its
        // attributes.
        val isNightMode = getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE)
            .getBoolean("DARK_THEME", false)

        if (isNightMode) {
            // A PRIMARY_COLOR outside 0..2, such as 3, matches no branch, so no setTheme call is
            // made and the activity keeps its declared theme.
            when (getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE)
                .getInt("PRIMARY_COLOR", 0)) {
                0 -> setTheme(R.style.ThemeDarkGreen)
                1 -> setTheme(R.style.ThemeDarkBlue)
                2 -> setTheme(R.style.ThemeDarkOrange)
            }
        } else {
            when (getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE)
                .getInt("PRIMARY_COLOR", 0)) {
                0 -> setTheme(R.style.ThemeLightGreen)
                1 -> setTheme(R.style.ThemeLightBlue)
                2 -> setTheme(R.style.ThemeLightOrange)
            }
        }

        // Inflated without a parent; setContentView below attaches the root to the window.
        val rootView = layoutInflater.inflate(R.layout.activity_main, null, false)

        // Looks up a child view that the layout must contain, failing with the view's resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id)
                )

        val adConatiner = requireChild<LinearLayout>(R.id.ad_conatiner)
        val bottomNav = requireChild<BottomNavigationView>(R.id.bottom_nav)
        val bottomNavContainer = requireChild<LinearLayout>(R.id.bottom_nav_container)
        val close = requireChild<ImageView>(R.id.close)
        val mLay = requireChild<LinearLayout>(R.id.m_lay)
        val musicContainer = requireChild<ConstraintLayout>(R.id.music_container)
        val navHostView = requireChild<FragmentContainerView>(R.id.nav_host_fragment)
        val playPause = requireChild<ImageView>(R.id.play_pause)
        val title = requireChild<TextView>(R.id.title)

        binding = MainBinding(
            rootView as ConstraintLayout, adConatiner, bottomNav, bottomNavContainer, close, mLay,
            musicContainer, navHostView, playPause, title
        )
        setContentView(binding.rootLayout)

        // The fragment can only be found after setContentView has attached the layout; the !!
        // below throws if the container does not hold a NavHostFragment.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment?

        NavigationUI.setupWithNavController(binding.navigationView, navHostFragment!!.navController)

        binding.navigationView.setOnItemReselectedListener(ObserverCallback(this, 0))

        // Salat is selected first on a fresh start (a restored screen keeps its tab); the RECREATE
        // branch below overrides it.
        if (savedInstanceState == null) binding.navigationView.selectedItemId = R.id.nav_salat

        // Removing the extra matters because the activity keeps the same intent when it is
        // recreated, for example on rotation, and would otherwise jump to the settings tab again.
        if(intent.getBooleanExtra("RECREATE", false)) {
            intent.removeExtra("RECREATE")
            binding.navigationView.selectedItemId = R.id.nav_settings
        }

        binding.contentIcon.setOnClickListener(PlayPauseClickListener(this, 2))

        binding.navIcon.setOnClickListener(CloseClickListener(this, 2))

        binding.contentLayout.setOnClickListener(MusicContainerClickListener(this, 2))

        adManager.showBanner(this, binding.navLayout)


        val powerManager =
            applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        // This runs on every onCreate, rotations included, so the prompt comes back each time
        // while the app is still under battery optimisation.
        if (!powerManager.isIgnoringBatteryOptimizations(applicationContext.packageName)) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(getString(R.string.remove_app_from_battery_optimisation))
            builder.setPositiveButton(android.R.string.yes, BatteryOptimisationDialogListener(this))
            builder.setNegativeButton(android.R.string.no, DismissDialogListener.INSTANCE)
            builder.show()
        }
    }

    override fun onResume() {
        super.onResume()

        // Every running service is checked for AudioService's class name. A null manager or a null
        // list counts as not running.
        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager?
        var audioServiceRunning = false
        val runningServices = activityManager?.getRunningServices(Int.MAX_VALUE)
        if (runningServices != null) {
            for (info in runningServices) {
                if (AudioService::class.java.name == info.service.className) {
                    audioServiceRunning = true
                    break
                }
            }
        }

        // This hides the bar when the service has stopped, even if onAyahChanged showed it
        // earlier.
        binding.contentLayout.visibility =
            if (audioServiceRunning) View.VISIBLE
            else View.GONE

        // The icon follows the stored PLAYING flag. When the flag is unset it defaults to false,
        // which gives the play arrow.
        binding.contentIcon.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources, if (getSharedPreferences(
                        "APPLICATION_DATA", Context.MODE_PRIVATE
                    )
                        .getBoolean("PLAYING", false)
                ) R.drawable.ic_pause
                else R.drawable.ic_play_arrow,
                null
            )
        )
    }

    override fun onStart() {
        super.onStart()

        // This replaces whatever listener the shared slot held, so the most recently started
        // instance receives the changes.
        PlaybackCallbacks.ayahListener = object : AyahListener {
            override fun onAyahChanged(surah: Int?, ayah: Int?) {
                // A null surah hides the bar. For surah 2 and ayah 5 the title becomes "Surah
                // <name of 2>, ayah 5" and the bar is shown; if getSurah returns null, the !!
                // throws.
                binding.contentLayout.visibility = if (surah != null) {
                    binding.titleText.text =
                        "Surah ${repository.getSurah(surah)!!.name}, ayah $ayah"
                    View.VISIBLE
                } else View.GONE
            }
        }.also { playbackListener = it }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The slot lets go of this screen's listener once the screen is gone; another screen's stays.
        if (PlaybackCallbacks.ayahListener === playbackListener) PlaybackCallbacks.ayahListener = null
    }

    override fun onBackPressed() {
        // The ad manager is told about the back navigation, with INITIAL_STATE and "back", before
        // the dialog appears.
        adManager.onNavigated(this, INITIAL_STATE, "back")

        // super.onBackPressed is never called, so back only opens this dialog; whether the screen
        // closes depends on the button listeners.
        AlertDialog.Builder(this)
            .setTitle(getText(R.string.app_name))
            .setMessage(getText(R.string.dialog_exit_msg))
            .setNegativeButton(
                getText(R.string.dialog_exit_negative),
                DialogConfirmListener(this@MainActivity)
            )
            .setNeutralButton(
                getText(R.string.dialog_exit_neutral),
                ExitConfirmListener(this@MainActivity, 1)
            )
            .create().show()
    }

    override fun attachBaseContext(base: Context?) {
        // Runs before onCreate, which is why the language has to come from the base context's
        // preferences; an unset LANGUAGE falls back to "uz".
        val language = PreferenceHelper.getPreferences(base!!).getString("LANGUAGE", "uz")!!

        val locale = Locale(language)

        val configuration = base.resources.configuration

        // On API 24 and later the locale goes into a LocaleList, which also becomes the process
        // default; older versions set the single locale field. Either way the base resources'
        // configuration object is changed in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val localeList = LocaleList(locale)
            LocaleList.setDefault(localeList)
            configuration.setLocales(localeList)
        } else {
            configuration.locale = locale
        }

        var context: Context = base
        // On API 25 and later a new context is built from the configuration. Older versions update
        // the base resources in place and keep using base.
        if (Build.VERSION.SDK_INT >= 25) {
            context = base.createConfigurationContext(configuration)
        } else {
            base.resources.updateConfiguration(configuration, base.resources.displayMetrics)
        }

        // The wrapped context becomes the activity's base, so every later resource lookup uses the
        // chosen locale.
        super.attachBaseContext(AppContextWrapper(context))
    }

    companion object {

        /**
         * The state value passed to the ad manager when back is pressed.
         */
        const val INITIAL_STATE = 0
    }
}
