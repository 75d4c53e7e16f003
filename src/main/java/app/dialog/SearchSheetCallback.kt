/*
 * A bottom sheet callback that logs each slide and pushes the sheet back to expanded when a drag
 * begins.
 */
package app.dialog

import android.util.Log
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SearchSheetCallback(val owner: SearchController, val behavior: BottomSheetBehavior<View>) : BottomSheetBehavior.BottomSheetCallback() {
	override fun onSlide(bottomSheet: View, slideOffset: Float) {
		Log.e("TAG", "Slide")
	}

	// keeps the sheet expanded when the user starts dragging it
	override fun onStateChanged(bottomSheet: View, newState: Int) {
		// Only the dragging state triggers this, so states such as settling or collapsed that are
		// reached without a drag are left unchanged.
		if (newState == BottomSheetBehavior.STATE_DRAGGING) {
			behavior.state = BottomSheetBehavior.STATE_EXPANDED
		}
	}
}
