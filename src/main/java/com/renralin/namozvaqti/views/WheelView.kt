/*
 * Picks one string from a vertical list. setItems builds fixed-height text rows padded with blank
 * rows, and onMeasure sizes the view to show offset rows on each side of the middle one. The
 * scroll position maps to the selected index, each change is reported to the listener, and lifting
 * the finger snaps to the selected item. setOffset must come before setItems, because the padding
 * is built from the offset at that moment.
 */
package com.renralin.namozvaqti.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/**
 * A vertical picker: the selected item in the middle with `offset` items above and below; the
 * listener hears each change of the selection.
 */
class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ScrollView(context, attrs) {

    /**
     * Every callback defaults to doing nothing, so a subclass overrides only what it needs.
     */
    open class OnWheelViewListener {
        open fun onItemSelected(selectedIndex: Int, item: String) {}
    }

    private val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    /**
     * 40 dp in pixels. At density 2.0 this is 80 px.
     */
    private val itemHeight = (40 * resources.displayMetrics.density).toInt()
    private var items: List<String> = emptyList()
    /**
     * With 1, three rows are visible: one above, the selected one, and one below.
     */
    private var offset = 1
    private var selectedIndex = 0
    private var listener: OnWheelViewListener? = null

    init {
        isVerticalScrollBarEnabled = false
        addView(column)
    }

    fun setOffset(offset: Int) {
        this.offset = offset
    }

    fun setItems(list: List<String>) {
        items = list
        column.removeAllViews()
        // Blank rows let the first and the last item reach the middle.
        for (text in List(offset) { "" } + list + List(offset) { "" }) {
            column.addView(TextView(context).also {
                it.text = text
                it.gravity = Gravity.CENTER
                it.height = itemHeight
            })
        }
    }

    fun setSelection(position: Int) {
        selectedIndex = position
        // Posted so the scroll happens after layout. Position 2 at 80 px scrolls to 160. Since
        // selectedIndex already matches, onScrollChanged sends no callback.
        post { scrollTo(0, position * itemHeight) }
    }

    fun setOnWheelViewListener(listener: OnWheelViewListener) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY))
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (items.isEmpty()) return
        // Rounds to the nearest row. With 80 px rows, t = 119 gives (119 + 40) / 80 = 1 and t =
        // 120 gives 2. Clamping keeps blank padding rows from being chosen.
        val index = ((t + itemHeight / 2) / itemHeight).coerceIn(0, items.size - 1)
        if (index != selectedIndex) {
            selectedIndex = index
            listener?.onItemSelected(index, items[index])
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val handled = super.onTouchEvent(ev)
        // Settle on the nearest item when the finger lifts.
        if (ev.action == MotionEvent.ACTION_UP) post { smoothScrollTo(0, selectedIndex * itemHeight) }
        return handled
    }
}
