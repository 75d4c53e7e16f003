package com.renralin.namozvaqti

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renralin.namozvaqti.screen.MainActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** What a person does on a screen: pick a bottom tab, open the activity another one started, reach list rows. */
object Screens {
    fun main(tab: Int): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { tab(it, tab) }

    fun tab(main: MainActivity, tab: Int) {
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = tab
        Launch.settle(1)
    }

    /** Builds and shows the activity that [from] started, which must be a [type]. */
    fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Scrolls [list] to [position], lays it out and returns that row's view. */
    fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The text of view [id] in every row of [list]. */
    fun texts(list: RecyclerView, id: Int) = (0 until list.adapter!!.itemCount).map { shown(row(list, it), id) }

    fun shown(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()
}
