package com.renralin.namozvaqti.views.calander

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.calendar.DayModel

/** The Salat tab's horizontal strip of days: a RecyclerView over [list], one cell per day. */
class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** Hears the day picked, as "dd-MM-yyyy". */
    interface OnDateSelectedListener {
        fun onDateSelected(date: String?)
    }

    @JvmField
    val recyclerView = RecyclerView(context)

    var list = ArrayList<DayModel>()

    @JvmField
    var adapter: RecyclerView.Adapter<*>? = null

    init {
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
