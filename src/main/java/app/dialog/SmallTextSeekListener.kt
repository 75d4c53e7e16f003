/*
 * Resizes the given text view in sp from the seek bar, and does nothing when the view is null.
 */
package app.dialog

import android.util.TypedValue
import android.widget.SeekBar
import android.widget.TextView

class SmallTextSeekListener(val textView: TextView?) : SeekBar.OnSeekBarChangeListener {
	override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
		var prog = progress
		// The offset sets the smallest size: progress 0 gives 12sp and progress 8 gives 20sp.
		prog += 12
		textView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, prog.toFloat())
	}

	override fun onStartTrackingTouch(p0: SeekBar?) {

	}

	override fun onStopTrackingTouch(p0: SeekBar?) {
	}
}
