/*
 * Runs a prayer-bead counter screen. It picks a dark or light theme in one of three colours from
 * the "APPLICATION_DATA" preferences, inflates the layout and binds its views by hand. Each tap on
 * the counter button adds one to the count and redraws the circular progress against the current
 * target. The four target buttons change the target and call refresh, which zeroes the count,
 * highlights the chosen button and redraws the progress.
 */
package com.renralin.namozvaqti.screen

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBindings
import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator
import com.renralin.namozvaqti.R
import com.google.android.material.button.MaterialButton
import app.databinding.ActivityTasbihBinding

class TasbihActivity : AppCompatActivity() {
    private lateinit var binding: ActivityTasbihBinding
    /**
     * Taps counted toward the current target; refresh sets it back to 0.
     */
    var count = 0
    /**
     * Count at which the tally wraps; the buttons set 33, 100 or 1000, and -1 means the count
     * never wraps.
     */
    var target = 100

    companion object {
        const val ZERO = 0

        /** A tap routed here from a shared listener counts like the counter button. */
        @JvmStatic
        fun handleClick(activity: TasbihActivity, view: View) {
            // Clicks the counter button so its listener runs, giving the same count and progress
            // update as a direct tap.
            activity.binding.click.performClick()
        }
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // setTheme runs before the layout is inflated, so the views pick up the chosen theme's
        // styles. A PRIMARY_COLOR outside 0 to 2 sets no theme here, leaving the activity's
        // default.
        if (getSharedPreferences("APPLICATION_DATA", MODE_PRIVATE).getBoolean("DARK_THEME", false)) {
            when (getSharedPreferences("APPLICATION_DATA", MODE_PRIVATE).getInt("PRIMARY_COLOR",0)) {
                0 -> setTheme(R.style.ThemeDarkGreen)
                1 -> setTheme(R.style.ThemeDarkBlue)
                2 -> setTheme(R.style.ThemeDarkOrange)
            }
        } else {
            when (getSharedPreferences("APPLICATION_DATA", MODE_PRIVATE).getInt("PRIMARY_COLOR",0)) {
                0 -> setTheme(R.style.ThemeLightGreen)
                1 -> setTheme(R.style.ThemeLightBlue)
                2 -> setTheme(R.style.ThemeLightOrange)
            }
        }
        val view = layoutInflater.inflate(R.layout.activity_tasbih, null, false)
        // Id of the child view being looked up; reported if it is missing
        var missingId = R.id.back
        // Each lookup stores its id in missingId before searching, so the first view not found
        // makes the run block return null and the exception names that view's id.
        binding = run {
            val back = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run null
            missingId = R.id.circular_progress
            val circularProgress = ViewBindings.findChildViewById<CircularProgressIndicator>(view, missingId) ?: return@run null
            missingId = R.id.click
            val click = ViewBindings.findChildViewById<MaterialButton>(view, missingId) ?: return@run null
            missingId = R.id.count
            val countText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = R.id.footer
            val footer = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run null
            missingId = R.id.header
            val header = ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: return@run null
            missingId = R.id.infy
            val infy = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = R.id.one_hun
            val oneHun = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = R.id.one_tha
            val oneTha = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = R.id.thi
            val thi = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = R.id.title
            val title = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            // The layout's root view must be a ConstraintLayout, or this cast throws.
            ActivityTasbihBinding(view as ConstraintLayout, back, circularProgress, click, countText, footer, header,
                infy, oneHun, oneTha, thi, title)
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        setContentView(binding.root)
        // Runs before any tap: the count starts at 0, the button for the default target of 100 is
        // highlighted and the progress reads 0 of 100.
        refresh()
        binding.back.setOnClickListener {
            finish()
        }
        binding.circularProgress.setProgress(count.toDouble(), target.toDouble())
        binding.click.setOnClickListener {
            count++
            if (target != -1 && count > target) {
                count = 1
            }
            binding.circularProgress.setProgress(count.toDouble(), target.toDouble())
        }
        // Choosing a target drops the current tally, because refresh sets count to 0.
        binding.oneTha.setOnClickListener {
            target = 1000
            refresh()
        }
        binding.oneHun.setOnClickListener {
            target = 100
            refresh()
        }
        binding.thi.setOnClickListener {
            target = 33
            refresh()
        }
        binding.infy.setOnClickListener {
            target = -1
            refresh()
        }
    }

    /**
     * Gives all four target buttons the plain background, then the selected background only to the
     * one matching target. A target outside -1, 33, 100 and 1000 leaves none highlighted.
     */
    private fun refresh() {
        count = 0
        binding.thi.background = ResourcesCompat.getDrawable(resources, R.drawable.tasbih_counter, theme)
        binding.oneHun.background = ResourcesCompat.getDrawable(resources, R.drawable.tasbih_counter, theme)
        binding.oneTha.background = ResourcesCompat.getDrawable(resources, R.drawable.tasbih_counter, theme)
        binding.infy.background = ResourcesCompat.getDrawable(resources, R.drawable.tasbih_counter, theme)
        when (target) {
            -1 -> binding.infy.background = ResourcesCompat.getDrawable(resources, R.drawable.tasbih_counter_select, theme)
            33 -> binding.thi.background = ResourcesCompat.getDrawable(resources, R.drawable.tasbih_counter_select, theme)
            100 -> binding.oneHun.background = ResourcesCompat.getDrawable(resources, R.drawable.tasbih_counter_select, theme)
            1000 -> binding.oneTha.background = ResourcesCompat.getDrawable(resources, R.drawable.tasbih_counter_select, theme)
        }
        // Shows 0 of the new target, since count was just reset.
        binding.circularProgress.setProgress(count.toDouble(), target.toDouble())
    }
}
