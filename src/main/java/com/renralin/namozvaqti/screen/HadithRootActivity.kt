/*
 * Shows a screen with a back image, a title and a list. onCreate applies the theme stored in
 * APPLICATION_DATA, then binds the three views in order, throwing a NullPointerException that
 * names the first one not found. It then gives the back image a ScreenCloseClickListener.
 * showError has an empty body, so errors reported through ErrorView are dropped here.
 */
package com.renralin.namozvaqti.screen

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBindings
import app.listeners2.ScreenCloseClickListener
import com.renralin.namozvaqti.R
import views.HadithRootBinding
import callbacks.ErrorView

class HadithRootActivity: AppCompatActivity(), ErrorView {
    lateinit var binding: HadithRootBinding

    companion object { const val INITIAL_VALUE = 0 }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // DARK_THEME picks the family and PRIMARY_COLOR 0 to 2 the color; e.g. false and 2 give
        // ThemeLightOrange, while an index such as 3 sets nothing.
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
        val view: View = layoutInflater.inflate(R.layout.activity_hadith_root, null, false)
        // id follows each lookup, so the thrown message names the view that was missing; if
        // hadith_recycler is absent the message names it rather than back.
        var id = R.id.back
        val back: ImageView? = ViewBindings.findChildViewById(view, R.id.back)
        if (back != null) {
            id = R.id.hadith_recycler
            val hadithRecycler: RecyclerView? = ViewBindings.findChildViewById(view, R.id.hadith_recycler)
            if (hadithRecycler != null) {
                id = R.id.title
                val title: TextView? = ViewBindings.findChildViewById(view, R.id.title)
                if (title != null) {
                    // Throws ClassCastException if the layout's root is not a LinearLayout.
                    val root = view as LinearLayout
                    binding = HadithRootBinding(root, back, hadithRecycler, title)
                    setContentView(root)

                    binding.back.setOnClickListener(ScreenCloseClickListener(this, 1))
                    return
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Errors passed here are discarded without logging.
     */
    override fun showError(message: String) {}
}
