/*
 * Shows the intro layout after applying the theme stored in APPLICATION_DATA. The binding is
 * created lazily, so the layout is inflated only when onCreate first reads binding. That happens
 * after setTheme, so the layout uses the chosen theme.
 */
package com.renralin.namozvaqti.screen

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import app.databinding.RelativeRootBinding
import com.renralin.namozvaqti.R
import java.util.Objects

class IntroActivity: AppCompatActivity() {
    private val binding: RelativeRootBinding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_intro, null, false)
        // Throws NullPointerException with the message "rootView" if inflation gave null; the
        // following cast requires the root to be a RelativeLayout.
        Objects.requireNonNull(view, "rootView")
        RelativeRootBinding(view as RelativeLayout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // DARK_THEME true with PRIMARY_COLOR 0 gives ThemeDarkGreen; an unknown index leaves the
        // theme unchanged.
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

        setContentView(binding.rootLayout)
    }
}
