package com.renralin.namozvaqti.screen

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.dialog.ToolbarClickListener
import com.renralin.namozvaqti.R
import com.renralin.namozvaqti.model.Surah

/**
 * Asks whether to bookmark the page (or remove its bookmark); on yes the page is saved to or
 * deleted from table bookmark for the current language (ToolbarClickListener's bookmark branch),
 * then onDone runs.
 */
class BookmarkDialog(
    private val activity: SurahActivity,
    private val surah: Surah,
    private val bookmarked: Boolean,
    private val onDone: () -> Unit
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(activity)
            .setTitle(surah.name)
            .setMessage(if (bookmarked) R.string.remove_bookmark else R.string.add_bookmark)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                ToolbarClickListener(activity, 5).onClick(activity.binding.bookmark)
                onDone()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
}
