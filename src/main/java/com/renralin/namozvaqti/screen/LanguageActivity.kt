/*
 * Lets the user pick the app language: Uzbek, Russian or English. attachBaseContext reads the
 * LANGUAGE preference before any resources are used and attaches a context whose configuration
 * carries that locale, wrapped in AppContextWrapper. onCreate then applies the stored theme and
 * binds seven required views. It checks the radio button that matches the saved code and only
 * afterwards registers LanguageChangeListener. It also sets RESULT_OK up front, so the caller
 * receives that result unless a later setResult replaces it.
 */
package com.renralin.namozvaqti.screen

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.preference.PreferenceManager
import androidx.viewbinding.ViewBindings
import app.databinding.RadioGroupBinding
import app.listeners2.ActionClickListener
import app.listeners2.LanguageChangeListener
import ads.AppContextWrapper
import com.renralin.namozvaqti.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.radiobutton.MaterialRadioButton
import java.util.Locale
import android.widget.RadioGroup

class LanguageActivity: AppCompatActivity() {
    lateinit var binding: RadioGroupBinding

    companion object { const val INITIAL_VALUE = 0 }

    override fun attachBaseContext(newBase: Context) {
        // LANGUAGE is read from the default shared preferences, not APPLICATION_DATA, and defaults
        // to "uz"; e.g. "ru" becomes Locale("ru").
        val code = PreferenceManager.getDefaultSharedPreferences(newBase).getString("LANGUAGE", "uz")!!
        val locale = Locale(code)
        val resources = newBase.resources
        val configuration = resources.configuration

        // API 24 and up store the locale as a LocaleList and also make it the default list for the
        // process; older versions set the single configuration.locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val localeList = LocaleList(locale)
            LocaleList.setDefault(localeList)
            configuration.setLocales(localeList)
        } else configuration.locale = locale

        // From API 25 a new context is built from the changed configuration; below that, the base
        // context's resources are updated in place and newBase itself is used. Either way the
        // result is wrapped in AppContextWrapper before it is attached.
        super.attachBaseContext(
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 -> newBase.createConfigurationContext(configuration)
                else -> {
                    resources.updateConfiguration(configuration, resources.displayMetrics)
                    newBase
                }
            }.let { context -> AppContextWrapper(context) }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (getSharedPreferences("APPLICATION_DATA", MODE_PRIVATE).getBoolean("DARK_THEME", false)) {
            when (getSharedPreferences("APPLICATION_DATA", MODE_PRIVATE).getInt("PRIMARY_COLOR", 0)) {
                0 -> setTheme(R.style.ThemeDarkGreen)
                1 -> setTheme(R.style.ThemeDarkBlue)
                2 -> setTheme(R.style.ThemeDarkOrange)
            }
        } else {
            when (getSharedPreferences("APPLICATION_DATA", MODE_PRIVATE).getInt("PRIMARY_COLOR", 0)) {
                0 -> setTheme(R.style.ThemeLightGreen)
                1 -> setTheme(R.style.ThemeLightBlue)
                2 -> setTheme(R.style.ThemeLightOrange)
            }
        }

        // Bind the layout's views; a missing one is reported by its resource name.
        val view: View = layoutInflater.inflate(R.layout.activity_language, null, false)
        // Each lookup first sets id, so the thrown message names the first missing view among the
        // seven, in the order they are checked here.
        var id = R.id.appBarLayout
        val appBarLayout: AppBarLayout? = ViewBindings.findChildViewById(view, R.id.appBarLayout)
        if (appBarLayout != null) {
            id = R.id.collapsingToolbarLayout
            val collapsingToolbarLayout: CollapsingToolbarLayout? = ViewBindings.findChildViewById(view, R.id.collapsingToolbarLayout)
            if (collapsingToolbarLayout != null) {
                id = R.id.english
                val english: MaterialRadioButton? = ViewBindings.findChildViewById(view, R.id.english)
                if (english != null) {
                    id = R.id.language_group
                    val languageGroup: RadioGroup? = ViewBindings.findChildViewById(view, R.id.language_group)
                    if (languageGroup != null) {
                        id = R.id.russian
                        val russian: MaterialRadioButton? = ViewBindings.findChildViewById(view, R.id.russian)
                        if (russian != null) {
                            id = R.id.toolbar
                            val toolbar: MaterialToolbar? = ViewBindings.findChildViewById(view, R.id.toolbar)
                            if (toolbar != null) {
                                id = R.id.uzbek
                                val uzbek: MaterialRadioButton? = ViewBindings.findChildViewById(view, R.id.uzbek)
                                if (uzbek != null) {
                                    // Throws ClassCastException if the layout's root is not a
                                    // CoordinatorLayout.
                                    val root = view as CoordinatorLayout
                                    binding = RadioGroupBinding(root, appBarLayout, collapsingToolbarLayout, english, languageGroup, russian, toolbar, uzbek)
                                    setContentView(root)

                                    binding.toolbar.setNavigationOnClickListener(ActionClickListener(this, 1))

                                    // Only "uz", "ru" and "en" check a button, and any other
                                    // stored code leaves nothing checked. This runs before the
                                    // listener is set, so restoring the saved choice does not
                                    // trigger LanguageChangeListener.
                                    when (PreferenceManager.getDefaultSharedPreferences(this).getString("LANGUAGE", "uz")!!) {
                                        "uz" -> binding.choiceGroup.check(R.id.uzbek)
                                        "ru" -> binding.choiceGroup.check(R.id.russian)
                                        "en" -> binding.choiceGroup.check(R.id.english)
                                    }

                                    binding.choiceGroup.setOnCheckedChangeListener(LanguageChangeListener(this))

                                    // Set before the user chooses anything, so the caller gets
                                    // RESULT_OK with an empty Intent even if no language is
                                    // changed.
                                    setResult(RESULT_OK, Intent())
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
