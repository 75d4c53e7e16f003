/*
 * Builds the settings screen and restarts the app when needed. onCreateView inflates the layout,
 * gathers each required view into the binding, sets the theme switch, font size row, seek bar and
 * colour check marks from stored preferences, then attaches click listeners. onPause saves the
 * scroll offset, and onDestroyView drops the binding and cancels pending coroutines. When the
 * launcher returns RESULT_OK, reCreate waits briefly, packs the activity-scoped prayer view model
 * state and the scroll offset into an Intent, starts MainActivity with a fade and finishes the
 * current activity.
 */
package com.renralin.namozvaqti.screen.layout

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import ads.AdManager
import com.renralin.namozvaqti.R
import com.renralin.namozvaqti.animation.ExpandableLayout
import com.renralin.namozvaqti.screen.MainActivity
import com.google.android.material.switchmaterial.SwitchMaterial
import app.databinding.SettingsBinding as FragmentSettingsBinding
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.quran.ui.DarkThemeListener
import listeners.FontSizeClickListener
import app.quran.ui.FontSizeSeekListener
import app.quran.ui.NavigationClickListener
import app.quran.ui.OptionClickListener
import app.quran.ui.NotificationSettingsClickListener
import listeners.NotificationSoundClickListener
import app.quran.ui.AdjustTimeClickListener
import listeners.RateClickListener
import app.quran.ui.SettingsClickListener
import app.html.HtmlSpanParser as PrayerViewModelFactory
import prefs.PreferencesReader
import settings.SettingsViewModelFactory
import app.prayer.viewmodel.PrayerViewModel
import viewmodel.SettingsViewModel

class Settings : Fragment() {
    /**
     * Holds the views only between onCreateView and onDestroyView; every binding!! use relies on
     * running inside that window.
     */
    var binding: FragmentSettingsBinding? = null
    /**
     * Registered in a field initializer, so registration happens before the fragment reaches
     * STARTED, as the Activity Result API requires.
     */
    @JvmField
    val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // LanguageActivity answers RESULT_OK: restart so the chosen language shows.
            if (result.resultCode == Activity.RESULT_OK) reCreate()
        }
    /**
     * Tied to the main thread but not to the lifecycle by itself; onDestroyView cancels only its
     * children, so the scope stays usable for a later reCreate.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.Main) }
    /**
     * Lazy because requireContext throws before the fragment is attached; its first use is in
     * onCreateView, when a context exists.
     */
    val preferences by lazy { PreferencesReader(requireContext()) }
    var adHelper = AdManager()

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root = inflater.inflate(R.layout.fragment_settings, container, false)

        // Looks up a required child view and fails with its resource name when it is missing
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(id)
                )

        // Arguments follow the binding constructor's parameter order. Swapping two views of the
        // same type would still compile but bind the wrong views, and the root cast throws if the
        // layout's root is not a ConstraintLayout.
        binding = FragmentSettingsBinding(
            root as ConstraintLayout,
            findRequired<ConstraintLayout>(R.id.about),
            findRequired<ImageView>(R.id.about_icon),
            findRequired<TextView>(R.id.arabic_font_text),
            findRequired<TextView>(R.id.arabic_size_text),
            findRequired<AppCompatSeekBar>(R.id.arabic_translation_seek),
            findRequired<FrameLayout>(R.id.blue),
            findRequired<ImageView>(R.id.blue_check),
            findRequired<ImageView>(R.id.color_icon),
            findRequired<ImageView>(R.id.dark_icon),
            findRequired<ConstraintLayout>(R.id.feedback),
            findRequired<ImageView>(R.id.feedback_icon),
            findRequired<ImageView>(R.id.font_icon),
            findRequired<ConstraintLayout>(R.id.font_size),
            findRequired<ExpandableLayout>(R.id.font_size_expandable),
            findRequired<ImageView>(R.id.font_size_icon),
            findRequired<FrameLayout>(R.id.green),
            findRequired<ImageView>(R.id.green_check),
            findRequired<ConstraintLayout>(R.id.language),
            findRequired<ImageView>(R.id.language_icon),
            findRequired<NestedScrollView>(R.id.n_scroll),
            findRequired<ConstraintLayout>(R.id.notification_settings),
            findRequired<ConstraintLayout>(R.id.notification_sound),
            findRequired<ImageView>(R.id.notification_sound_icon),
            findRequired<ConstraintLayout>(R.id.notification_time),
            findRequired<ImageView>(R.id.notification_time_icon),
            findRequired<ImageView>(R.id.open_font),
            findRequired<ImageView>(R.id.open_settings),
            findRequired<FrameLayout>(R.id.orange),
            findRequired<ImageView>(R.id.orange_check),
            findRequired<ConstraintLayout>(R.id.policy),
            findRequired<ImageView>(R.id.policy_icon),
            findRequired<ConstraintLayout>(R.id.prayer_time),
            findRequired<ImageView>(R.id.prayer_time_icon),
            findRequired<ConstraintLayout>(R.id.rate),
            findRequired<ImageView>(R.id.rate_icon),
            findRequired<ConstraintLayout>(R.id.salat_time),
            findRequired<AppCompatTextView>(R.id.setting_in_xiaomi_device),
            findRequired<ExpandableLayout>(R.id.settings_expandable),
            findRequired<ImageView>(R.id.settings_icon),
            findRequired<ConstraintLayout>(R.id.style),
            findRequired<ImageView>(R.id.style_icon),
            findRequired<SwitchMaterial>(R.id.switch_theme),
            findRequired<ConstraintLayout>(R.id.terms_condition),
            findRequired<ImageView>(R.id.terms_icon),
            findRequired<ImageView>(R.id.time_icon),
            findRequired<TextView>(R.id.title),
            findRequired<SwitchMaterial>(R.id.translation_switch),
            findRequired<AppCompatTextView>(R.id.turn_off_battery_optimisation),
            findRequired<AppCompatTextView>(R.id.turn_on_auto_start)
        )
        // Clips each view's drawing to its outline, so content follows the shape of its
        // background.
        binding!!.openFont.clipToOutline = true
        binding!!.green.clipToOutline = true
        binding!!.blue.clipToOutline = true
        binding!!.orange.clipToOutline = true

        // Listener classes are shared between rows and told apart by the integer. For example,
        // OptionClickListener gets 0 for language, 1 for style and 2 for policy.
        binding!!.language.setOnClickListener(OptionClickListener(this, 0))
        binding!!.style.setOnClickListener(OptionClickListener(this, 1))
        binding!!.salatTime.setOnClickListener(NavigationClickListener(this, 1))
        binding!!.notificationSound.setOnClickListener(NotificationSoundClickListener(this, 1))

        // The switch state is set before its listener is attached, so this initial value does not
        // reach DarkThemeListener.
        binding!!.switchTheme.setChecked(preferences.isDarkTheme())
        binding!!.switchTheme.setOnCheckedChangeListener(DarkThemeListener(this))
        // Reads the size straight from the APPLICATION_DATA file, falling back to 18f when the key
        // is absent. A stored 22f draws the label at 22sp.
        binding!!.arabicSizeText.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            requireContext().getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE)
                .getFloat("FONT_SIZE", 18.0f)
        )

        binding!!.fontSize.setOnClickListener(FontSizeClickListener(this, 1))
        binding!!.notificationSettings.setOnClickListener(NotificationSettingsClickListener(this, 1))
        binding!!.termsCondition.setOnClickListener(SettingsClickListener(this, 1))
        binding!!.rate.setOnClickListener(RateClickListener(this, 1))
        binding!!.policy.setOnClickListener(OptionClickListener(this, 2))
        binding!!.feedback.setOnClickListener(NavigationClickListener(this, 0))
        binding!!.about.setOnClickListener(NotificationSoundClickListener(this, 0))
        binding!!.prayerTime.setOnClickListener(AdjustTimeClickListener(this, 0))
        binding!!.notificationTime.setOnClickListener(FontSizeClickListener(this, 0))
        binding!!.turnOffBatteryOptimisation.setOnClickListener(NotificationSettingsClickListener(this, 0))
        binding!!.turnOnAutoStart.setOnClickListener(SettingsClickListener(this, 0))
        binding!!.settingInXiaomiDevice.setOnClickListener(RateClickListener(this, 0))

        // Every check mark is hidden first, so a colour other than 0, 1 or 2 leaves none
        // visible.
        binding!!.greenCheck.visibility = View.GONE
        binding!!.blueCheck.visibility = View.GONE
        binding!!.orangeCheck.visibility = View.GONE

        // Only the check mark of the selected colour is shown
        val primaryColor = preferences.getPrimaryColor()
        // Colour codes map 0 to green, 1 to blue and 2 to orange.
        if (primaryColor == 0) {
            binding!!.greenCheck.visibility = View.VISIBLE
        } else if (primaryColor == 1) {
            binding!!.blueCheck.visibility = View.VISIBLE
        } else if (primaryColor == 2) {
            binding!!.orangeCheck.visibility = View.VISIBLE
        }

        binding!!.green.setOnClickListener(NotificationSoundClickListener(this, 2))
        binding!!.blue.setOnClickListener(AdjustTimeClickListener(this, 1))
        binding!!.orange.setOnClickListener(FontSizeClickListener(this, 2))

        // toInt truncates, so a stored 19.5 is shown and used as 19.
        val fontSize =
            preferences.getFontSize().toInt()
        binding!!.arabicSizeText.text = "${fontSize}sp"
        // Each seek step is 2sp above 16. For example, 18 gives progress 1 and 24 gives 4. Integer
        // division sends 17 to 0, and a size under 16 gives a negative value that ProgressBar
        // clamps to its minimum.
        binding!!.arabicTranslationSeek.progress = (fontSize - 16) / 2
        // Attached after progress is set, so the initial assignment does not reach
        // FontSizeSeekListener.
        binding!!.arabicTranslationSeek.setOnSeekBarChangeListener(FontSizeSeekListener(this))

        return binding?.root
    }

    /**
     * onPause runs before onDestroyView, so the binding is still set here.
     */
    override fun onPause() {
        super.onPause()
        val context = requireContext()
        val position = binding!!.nScroll.scrollY
        // This local shadows the preferences field and points at the SYSTEM_DATA file instead.
        val preferences = context.getSharedPreferences("SYSTEM_DATA", Context.MODE_PRIVATE)
        val editor = preferences.edit()
        // The vertical scrollY is stored under this key as it stands. apply writes asynchronously,
        // so the value may reach disk after the fragment has gone.
        editor.putInt("SETTINGS_SCROLL_POSITION_X", position)
        editor.apply()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this point the view is gone. Any later binding!! access throws until onCreateView
        // runs again, so a pending reCreate is cancelled.
        binding = null
        // Cancelling the children rather than the scope lets a later onCreateView and reCreate
        // launch again.
        scope.coroutineContext.cancelChildren()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Called each time a new view is created, so it runs again whenever the fragment returns
        // from the back stack.
        adHelper.onNavigated(
            requireActivity(),
            0,
            ""
        )
    }

    fun reCreate() {
        // Runs on the main dispatcher in the fragment's scope, which onDestroyView cancels, so the
        // fragment is still attached, with its view alive, when the delay ends.
        scope.launch {
            // The pause is 250 ms before the restart Intent is built.
            delay(250L)
            // Scoped to the activity, so this yields the same PrayerViewModel instance the
            // activity and its other fragments share, carrying their current values.
            val viewModel =
                ViewModelProvider(
                    requireActivity(),
                    PrayerViewModelFactory()
                )[PrayerViewModel::class.java]
            val settingsViewModel =
                ViewModelProvider(
                    requireActivity(),
                    SettingsViewModelFactory()
                )[SettingsViewModel::class.java]
            // Reads the current LiveData values. LOADED is 1 only when ready holds true, so null
            // counts as 0. City, country and coordinates become null when their LiveData has no
            // value yet.
            val intent = Intent(requireContext(), MainActivity::class.java)
                .putExtra("RECREATE", true)
                .putExtra("HOME_DATA", viewModel.homeItems.value)
                .putExtra("DATE", viewModel.message.value)
                .putExtra("SCROLL", binding!!.nScroll.scrollY)
                .putExtra("POST_ID", viewModel.status.value)
                .putExtra("LOADED", if (viewModel.ready.value == true) 1 else 0)
                .putExtra(
                    "CITY",
                    viewModel.locationName.value?.city
                )
                .putExtra(
                    "COUNTRY",
                    viewModel.locationName.value?.country
                )
                .putExtra(
                    "LATITUDE", viewModel.location.value?.latitude
                )
                .putExtra(
                    "LONGITUDE", viewModel.location.value?.longitude
                )
                .putExtra(
                    "ANIMATION", viewModel.loading.value as Serializable?
                )
            // The fade replaces the default transition of the activity switch.
            startActivity(intent)
            requireActivity().overridePendingTransition(
                R.anim.fade_in,
                R.anim.fade_out
            )
            // Finishing the current activity keeps the old instance off the back stack, so only
            // the restarted MainActivity remains.
            requireActivity().finish()
        }
    }
}
