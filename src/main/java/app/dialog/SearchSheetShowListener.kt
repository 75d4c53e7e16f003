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
		val a1=owner
		val b=sheetDialog
		// Throws ClassCastException if this listener is attached to a dialog that is not a
		// BottomSheetDialog.
		val dialog = di as BottomSheetDialog
		val bottomSheetInternal =
			dialog.findViewById<View>(R.id.design_bottom_sheet)

		a1.filterGroup = dialog.findViewById(R.id.filter_group)
		val recyclerView = dialog.findViewById<RecyclerView>(R.id.search_recycler)
		a1.progressBar = dialog.findViewById(R.id.searching)

		val searchButton = dialog.findViewById<ImageView>(R.id.search_icon)
		if (searchButton != null) {
			searchButton.clipToOutline = true
		}

		// Must be set before the recycler view is wired below, which reads owner.adapter.
		a1.adapter = SearchResultAdapter(a1.context, a1.bookmarks)

		if (recyclerView != null) {
			recyclerView.layoutManager = LinearLayoutManager(a1.context)
			recyclerView.adapter = a1.adapter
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

			val slideCallback = SearchSheetCallback(a1, behavior as BottomSheetBehavior<View>)

			// replaces all existing callbacks with this one (the library logs its deprecation warning)
			// Clearing first leaves slideCallback as the only callback, so repeated shows do not
			// stack callbacks.
			behavior.setBottomSheetCallback(slideCallback)

			behavior.state = BottomSheetBehavior.STATE_EXPANDED
		}

		// These lookups use sheetDialog rather than di, so they only find the views when this
		// listener belongs to sheetDialog.
		val searchBox = b.findViewById<EditText>(R.id.search_text)
		searchBox?.setOnEditorActionListener(SearchEditorActionListener(b, a1))

		val searchIcon = b.findViewById<ImageView>(R.id.search_icon)
		searchIcon?.setOnClickListener(SearchClickListener(b, a1, 1))

		a1.filterGroup?.setOnCheckedChangeListener(SearchTypeListener(a1))
		a1.applyFilter(a1.filter)
		val dSClose = b.findViewById<ImageView>(R.id.closet)
		if (dSClose != null) {
			dSClose.clipToOutline = true
		}
		dSClose?.setOnClickListener(ActionClickListener(b, 0))
	}
}
