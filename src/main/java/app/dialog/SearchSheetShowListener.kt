package app.dialog

import android.content.DialogInterface
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renralin.namozvaqti.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.listeners.SearchResultAdapter
import app.listeners.SearchClickListener

/**
 * Wires the sheet's views into owner each time the dialog is shown, so every show builds a fresh
 * SearchResultAdapter.
 */
class SearchSheetShowListener(val owner: SearchController, val sheetDialog: BottomSheetDialog) : DialogInterface.OnShowListener {
	override fun onShow(di: DialogInterface) {
		// Throws ClassCastException if this listener is attached to a dialog that is not a
		// BottomSheetDialog.
		val dialog = di as BottomSheetDialog
		val bottomSheetInternal =
			dialog.findViewById<View>(R.id.design_bottom_sheet)

		owner.filterGroup = dialog.findViewById(R.id.filter_group)
		val recyclerView = dialog.findViewById<RecyclerView>(R.id.search_recycler)
		owner.progressBar = dialog.findViewById(R.id.searching)

		val searchButton = dialog.findViewById<ImageView>(R.id.search_icon)
		if (searchButton != null) {
			searchButton.clipToOutline = true
		}

		// Must be set before the recycler view is wired below, which reads owner.adapter.
		owner.adapter = SearchResultAdapter(owner.context, owner.bookmarks)

		if (recyclerView != null) {
			recyclerView.layoutManager = LinearLayoutManager(owner.context)
			recyclerView.adapter = owner.adapter
		}

		if (bottomSheetInternal != null) {
			//store the behavior object
			val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheetInternal)

			//set the height of the bottomsheet
			val layoutParams = bottomSheetInternal.layoutParams
			// MATCH_PARENT makes the sheet fill the screen; the params are reassigned so the view
			// picks up the change.
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
			bottomSheetInternal.layoutParams = layoutParams

			val slideCallback = SearchSheetCallback(owner, behavior as BottomSheetBehavior<View>)

			// replaces all existing callbacks with this one (the library logs its deprecation warning)
			// Clearing first leaves slideCallback as the only callback, so repeated shows do not
			// stack callbacks.
			behavior.setBottomSheetCallback(slideCallback)

			behavior.state = BottomSheetBehavior.STATE_EXPANDED
		}

		// These lookups use sheetDialog rather than di, so they only find the views when this
		// listener belongs to sheetDialog.
		val searchBox = sheetDialog.findViewById<EditText>(R.id.search_text)
		searchBox?.setOnEditorActionListener(SearchEditorActionListener(sheetDialog, owner))

		val searchIcon = sheetDialog.findViewById<ImageView>(R.id.search_icon)
		searchIcon?.setOnClickListener(SearchClickListener(sheetDialog, owner, 1))

		owner.filterGroup?.setOnCheckedChangeListener(SearchTypeListener(owner))
		owner.applyFilter(owner.filter)
		val closeIcon = sheetDialog.findViewById<ImageView>(R.id.closet)
		if (closeIcon != null) {
			closeIcon.clipToOutline = true
		}
		closeIcon?.setOnClickListener(ActionClickListener(sheetDialog, 0))
	}
}
