/*
 * Inflates or wraps the fragment_salat layout and resolves each required child into a field.
 * Construction fails if the layout lacks one of them. requireChild searches the root's descendants
 * by id and throws NullPointerException carrying the id's resource name. Each alias holds the same
 * object as the field it copies.
 */
package com.renralin.namozvaqti.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.renralin.namozvaqti.R
import com.renralin.namozvaqti.views.PrayerRowView
import com.renralin.namozvaqti.views.calander.CalendarView
import com.renralin.namozvaqti.views.sun.SunriseSunsetView

/** Finds a child the layout must contain, failing with the view's resource name. */
internal fun <T : View> View.requireChild(id: Int): T =
    ViewBindings.findChildViewById(this, id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

/** Views of the Salat tab (fragment_salat). Rows and calendar also stand under the second names their callers use. */
class FragmentSalatBinding private constructor(@JvmField val root: View) {
    @JvmField val isha: View = root.requireChild(R.id.isha)
    @JvmField val calander: CalendarView = root.requireChild(R.id.calander)
    // This is the same CalendarView as calander, not a second lookup.
    @JvmField val calenderView = calander
    @JvmField val fajrTimeLayout: PrayerRowView = root.requireChild(R.id.fajr_time_layout)
    @JvmField val zuhrTimeLayout: PrayerRowView = root.requireChild(R.id.zuhr_time_layout)
    @JvmField val asrTimeLayout: PrayerRowView = root.requireChild(R.id.asr_time_layout)
    @JvmField val maghribTimeLayout: PrayerRowView = root.requireChild(R.id.maghrib_time_layout)
    @JvmField val ishaTimeLayout: PrayerRowView = root.requireChild(R.id.isha_time_layout)
    // These five point at the rows above, and dhuhrRow is zuhrTimeLayout.
    @JvmField val fajrRow = fajrTimeLayout
    @JvmField val dhuhrRow = zuhrTimeLayout
    @JvmField val asrRow = asrTimeLayout
    @JvmField val maghribRow = maghribTimeLayout
    @JvmField val ishaRow = ishaTimeLayout
    @JvmField val cityText: TextView = root.requireChild(R.id.city_text)
    @JvmField val sunriseText: TextView = root.requireChild(R.id.sunrise_text)
    @JvmField val sunsetText: TextView = root.requireChild(R.id.sunset_text)
    @JvmField val sunView: SunriseSunsetView = root.requireChild(R.id.sun_view)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSalatBinding {
            // Passing parent lets it supply layout params while attach stays false. The view is
            // then added by hand only when asked, and with a null parent nothing is added.
            val root = inflater.inflate(R.layout.fragment_salat, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        // Wraps an existing view. Fields are resolved in declaration order, so the first missing
        // id stops construction.
        @JvmStatic
        fun bind(view: View) = FragmentSalatBinding(view)
    }
}
