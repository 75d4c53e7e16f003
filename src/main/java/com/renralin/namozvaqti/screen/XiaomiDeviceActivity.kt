/*
 * Shows a help page in a web view, styled by the user's saved theme choice and written in the
 * saved language. The theme is applied first, and only then is the layout inflated and loaded. The
 * back button gets a close listener.
 */
package com.renralin.namozvaqti.screen

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import app.listeners2.ScreenCloseClickListener
import com.renralin.namozvaqti.AppIslam
import com.renralin.namozvaqti.R
import com.renralin.namozvaqti.databinding.ActivityXiaomiDeviceBinding

class XiaomiDeviceActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var binding: ActivityXiaomiDeviceBinding

    lateinit var language: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setTheme has to run before the binding is inflated below, because views read their theme
        // attributes when they are inflated. The dark flag comes from the private
        // "APPLICATION_DATA" store and defaults to false.
        if (getSharedPreferences("APPLICATION_DATA", MODE_PRIVATE).getBoolean(
                "DARK_THEME",
                false)) {
            // PRIMARY_COLOR 0, 1 and 2 select green, blue and orange. Any other value calls no
            // setTheme, so the activity keeps the theme it already has.
            when (getSharedPreferences("APPLICATION_DATA", MODE_PRIVATE).getInt("PRIMARY_COLOR",
                DEFAULT_INDEX)) {
                0 -> {
                    setTheme(R.style.ThemeDarkGreen)
                }
                1 -> {
                    setTheme(R.style.ThemeDarkBlue)
                }
                2 -> {
                    setTheme(R.style.ThemeDarkOrange)
                }
            }
        }else {
            when (getSharedPreferences("APPLICATION_DATA", MODE_PRIVATE).getInt("PRIMARY_COLOR",
                DEFAULT_INDEX)) {
                0 -> {
                    setTheme(R.style.ThemeLightGreen)
                }
                1 -> {
                    setTheme(R.style.ThemeLightBlue)
                }
                2 -> {
                    setTheme(R.style.ThemeLightOrange)
                }
            }
        }

        binding = ActivityXiaomiDeviceBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Language is read from the default shared preferences, not from APPLICATION_DATA. When it
        // is unset it falls back to "uz", so the Uzbek page is the default.
        language = PreferenceManager.getDefaultSharedPreferences(AppIslam.applicationContext()).getString("LANGUAGE", "uz")!!


        binding.back.setOnClickListener(ScreenCloseClickListener(this, 5))
        // "uz" and "ru" each have their own asset page. Any other code, for example "en", gets the
        // generic about_settings.html.
        if(language == "uz") {
            binding.webview.loadUrl("file:///android_asset/about_settings_uzkr.html")
        }else if(language == "ru") {
            binding.webview.loadUrl("file:///android_asset/about_settings_ru.html")
        }else{
            binding.webview.loadUrl("file:///android_asset/about_settings.html")

        }
    }
}
