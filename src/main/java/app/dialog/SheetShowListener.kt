package app.dialog

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.renralin.namozvaqti.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Same full-height setup as the search sheet, with no view wiring; checker is only handed to
 * SheetCallback.
 */
class SheetShowListener(val checker: AyahRuleChecker) : DialogInterface.OnShowListener {
	override fun onShow(di: DialogInterface) {
		val a=checker
		val dialog = di as BottomSheetDialog
		val bottomSheetInternal =
			dialog.findViewById<View>(R.id.design_bottom_sheet)
		if (bottomSheetInternal != null) {
			//store the behavior object
			val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheetInternal)

			//set the height of the bottomsheet
			val layoutParams = bottomSheetInternal.layoutParams
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
			bottomSheetInternal.layoutParams = layoutParams

			val slideCallback = SheetCallback(a, behavior as BottomSheetBehavior<View>)

			// Unlike the search sheet, existing callbacks are kept, and slideCallback is added
			// alongside them (addBottomSheetCallback skips one already added).
			behavior.addBottomSheetCallback(slideCallback)
			behavior.state = BottomSheetBehavior.STATE_EXPANDED
		}
	}
}
