/*
 * Resizes the given text view in sp as the seek bar moves, and does nothing when the view is null.
 */
package app.dialog

import android.util.TypedValue
import android.widget.SeekBar
import android.widget.TextView

class BigTextSeekListener(val textView: TextView?) : SeekBar.OnSeekBarChangeListener {
	override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
		var prog = progress
		// The offset sets the smallest size: progress 0 gives 16sp and progress 10 gives 26sp.
		prog += 16
		textView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, prog.toFloat())
	}

	override fun onStartTrackingTouch(p0: SeekBar?) {

	}

	override fun onStopTrackingTouch(p0: SeekBar?) {
	}
}
