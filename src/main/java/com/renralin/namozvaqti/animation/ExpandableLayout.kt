/*
 * Visibility alone holds the state: VISIBLE means expanded and GONE means collapsed.
 */
package com.renralin.namozvaqti.animation

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A section that is shown (expanded) or hidden (collapsed); it starts collapsed. */
class ExpandableLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    init {
        visibility = GONE
    }

    fun isExpanded(): Boolean = visibility == VISIBLE

    /**
     * Only expanding can animate, fading in from alpha 0 to 1. Collapsing hides the section at
     * once, whatever animate says.
     */
    fun setExpanded(expand: Boolean, animate: Boolean) {
        visibility = if (expand) VISIBLE else GONE
        if (expand && animate) {
            alpha = 0f
            animate().alpha(1f).start()
        }
    }
}
