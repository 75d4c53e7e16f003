/*
 * Lets the user pick between two layout styles with a pair of radio buttons, themed from saved
 * preferences. onCreate applies the theme and builds the binding from required child views. It
 * then shows the saved LAYOUT_STYLE in the buttons before attaching GridStyleListener and
 * ListStyleListener, so the listeners only see changes the user makes.
 */
package com.renralin.namozvaqti.screen

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBindings
import com.renralin.namozvaqti.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import app.databinding.OptionsBinding
import app.listeners2.ScreenCloseClickListener
import app.listeners2.GridStyleListener
import app.listeners2.ListStyleListener

class StyleActivity : AppCompatActivity() {

    lateinit var binding: OptionsBinding

    companion object {
        const val count = 0
        const val initialValue = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Same theme rule as the other screens: PRIMARY_COLOR 0, 1 or 2 picks green, blue or
        // orange from the dark or light set, and any other value keeps the default theme. The
        // theme must be set before inflation.
        if (getSharedPreferences("APPLICATION_DATA", MODE_PRIVATE).getBoolean("DARK_THEME", false)) {
            when (getSharedPreferences("APPLICATION_DATA", MODE_PRIVATE).getInt("PRIMARY_COLOR", 0)) {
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
        val view = layoutInflater.inflate(R.layout.activity_style, null, false)
        // Finds a child of the inflated layout or fails naming the missing id
        fun <T : View> requiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Each lookup fails fast if the layout lacks that id. The declared type picks T, so a view
        // of another class fails with a cast error at the assignment.
        val appBarLayout: AppBarLayout = requiredView(R.id.appBarLayout)
        val collapsingToolbarLayout: CollapsingToolbarLayout = requiredView(R.id.collapsingToolbarLayout)
        val countView: TextView = requiredView(R.id.count)
        val countView2: TextView = requiredView(R.id.count_2)
        val from: TextView = requiredView(R.id.from)
        val from2: TextView = requiredView(R.id.from_2)
        val name: TextView = requiredView(R.id.name)
        val name2: TextView = requiredView(R.id.name_2)
        val nameLayout: LinearLayout = requiredView(R.id.name_layout)
        val nameLayout2: LinearLayout = requiredView(R.id.name_layout_2)
        val style1: RadioButton = requiredView(R.id.style_1)
        val style2: RadioButton = requiredView(R.id.style_2)
        val toolbar: MaterialToolbar = requiredView(R.id.toolbar)
        // Throws ClassCastException if the layout root is not a CoordinatorLayout.
        val root = view as CoordinatorLayout
        binding = OptionsBinding(root, appBarLayout, collapsingToolbarLayout, countView, countView2, from, from2,
            name, name2, nameLayout, nameLayout2, style1, style2, toolbar)
        setContentView(root)
        binding.toolbar.setNavigationOnClickListener(ScreenCloseClickListener(this, 3))
        // A missing LAYOUT_STYLE reads as 1, so the second button is checked by default. Only 0
        // checks the first button, and any other value, such as 2, checks the second.
        if (getSharedPreferences("APPLICATION_DATA", MODE_PRIVATE).getInt("LAYOUT_STYLE", 1) == 0) {
            binding.firstButton.isChecked = true
            binding.secondButton.isChecked = false
        } else {
            binding.firstButton.isChecked = false
            binding.secondButton.isChecked = true
        }
        // Attached after the initial checks, so setting isChecked above does not fire either
        // listener.
        binding.firstButton.setOnCheckedChangeListener(GridStyleListener(this))
        binding.secondButton.setOnCheckedChangeListener(ListStyleListener(this))
    }
}
