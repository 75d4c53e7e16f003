package com.renralin.namozvaqti.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One prayer row of the Salat tab: the prayer's name (android:text) with a subtitle under it, and
 * its time (the anchor) on the right. The active row is the current prayer and is highlighted.
 */
class PrayerRowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val title = TextView(context)
    private val subtitle = TextView(context)
    private val anchor = TextView(context)

    init {
        gravity = Gravity.CENTER_VERTICAL
        val texts = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        title.text = texts.getText(0)
        texts.recycle()
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            addView(title)
            addView(subtitle)
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(anchor)
    }

    fun setAnchor(text: CharSequence?) {
        anchor.text = text
    }

    fun getTitle(): CharSequence = title.text

    fun setSubtitle(text: CharSequence?) {
        subtitle.text = text
    }

    fun setTitleTextAppearance(style: Int) = title.setTextAppearance(style)

    fun setAnchorTextAppearance(style: Int) = anchor.setTextAppearance(style)

    /** Highlights the row (bold, full opacity) or not; animate fades between the two. */
    fun setActive(active: Boolean, animate: Boolean) {
        isSelected = active
        title.setTypeface(null, if (active) Typeface.BOLD else Typeface.NORMAL)
        anchor.setTypeface(null, if (active) Typeface.BOLD else Typeface.NORMAL)
        val alpha = if (active) 1f else 0.7f
        if (animate) animate().alpha(alpha).start() else this.alpha = alpha
    }
}
