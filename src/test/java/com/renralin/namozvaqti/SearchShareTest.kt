/*
 * Tests the Quran search sheet and an ayah's share sheet by tapping them in Robolectric. sheet()
 * opens the search sheet from one QuranActivity built lazily per test, and searched() runs a
 * change and waits for the new toast that ends each search, so every query is read only after it
 * has finished. share() opens the share sheet of an ayah on the para screen from ParaTest.para(),
 * and shared() reads the intent that sharing started. The checks cover result counts, where a
 * result leads, the sheet's layout and font size, what is shared, and the tajweed colour spans.
 */
package com.renralin.namozvaqti

import android.content.Intent
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.renralin.namozvaqti.Screens.follow
import com.renralin.namozvaqti.Screens.row
import com.renralin.namozvaqti.Screens.shown
import com.renralin.namozvaqti.Screens.texts
import com.renralin.namozvaqti.screen.ParaActivity
import com.renralin.namozvaqti.screen.QuranActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The Quran search sheet, an ayah's share sheet and its tajweed colouring. */
@RunWith(RobolectricTestRunner::class)
class SearchShareTest {
    /**
     * lazy builds QuranActivity only on first use, and JUnit makes a new test instance per test,
     * so each test gets its own.
     */
    private val quran by lazy { Robolectric.buildActivity(QuranActivity::class.java).setup().get() }

    /** QuranActivity's search button, then the sheet it shows. */
    private fun sheet(): BottomSheetDialog {
        // The sheet is shown from a click handler, so it is looked up only after the queue has
        // been run.
        quran.findViewById<View>(R.id.search).performClick()
        Launch.settle(1)
        // The cast fails if the search button opened some other dialog.
        return ShadowDialog.getLatestDialog() as BottomSheetDialog
    }

    /** Runs [change], waits for the search it starts to end in its toast and returns the result list. */
    private fun searched(sheet: BottomSheetDialog, change: () -> Unit): RecyclerView {
        // The count before the change lets the wait end on this search's toast, not on one left
        // from an earlier search.
        val toasts = ShadowToast.shownToastCount()
        change()
        Launch.settle(10) { ShadowToast.shownToastCount() > toasts }
        // The list is read from the sheet after the toast, so it holds this search's results; !!
        // fails if the sheet has no such list.
        return sheet.findViewById(R.id.search_recycler)!!
    }

    private fun type(sheet: BottomSheetDialog, text: String) = searched(sheet) {
        // Setting the text alone does not search; the editor action with IME_ACTION_SEARCH acts as
        // the keyboard's search key.
        sheet.findViewById<EditText>(R.id.search_text)!!.apply { setText(text) }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun aNumberFindsThatSurah() {
        // A number is read as a surah number, so "2" yields exactly one row, that surah's name.
        assertEquals(listOf("Al-Baqarah"), texts(type(sheet(), "2"), R.id.title))
        assertEquals("1 Search result found.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun textFindsTheAyahsHoldingItAndAnotherFilterSearchesAgain() {
        val sheet = sheet()
        val texts = texts(type(sheet, "rabbi"), R.id.text)
        // Each found ayah must hold the word in any case, and the count comes from the toast.
        assertEquals(listOf("2 Search result found.", true), listOf(ShadowToast.getTextOfLatestToast(), texts.all { it.contains("rabbi", true) }))
        // The third filter searches the transliteration.
        searched(sheet) { sheet.findViewById<RadioGroup>(R.id.filter_group)!!.getChildAt(2).performClick() }
        // The same text is searched again under the new filter, and the count changes to the
        // transliteration's.
        assertEquals("490 Search result found.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aResultOpensTheParaHoldingIt() {
        // Row 1 of these results is the ayah checked below.
        val list = type(sheet(), "Sabbath")
        assertEquals("An-Nisa, ayah 47", shown(row(list, 1), R.id.title))
        row(list, 1).performClick()
        // The result opens ParaActivity, and the selected tab must name the para that holds the
        // ayah.
        val para = follow(quran, ParaActivity::class.java)
        val tabs = para.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(para.getString(R.string.para) + " -> 5", tabs.getTabAt(tabs.selectedTabPosition)!!.text)
    }

    /** The share sheet of Al-Fatihah's first ayah in para 1. */
    private fun share(): Pair<ParaActivity, BottomSheetDialog> {
        // The para screen and its list are reused from ParaTest, so both tests reach the page in
        // the same way.
        val (para, list) = ParaTest.para()
        // The share button is on row 1, the row of Al-Fatihah's first ayah.
        row(list, 1).findViewById<View>(R.id.share).performClick()
        Launch.settle(1)
        return para to ShadowDialog.getLatestDialog() as BottomSheetDialog
    }

    /**
     * A chooser carries the real share intent in EXTRA_INTENT, so that inner intent is read; !!
     * fails if none was started.
     */
    private fun shared(para: ParaActivity) = shadowOf(para).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!

    @Test
    fun anAyahsShareSheetShowsItResizesAndSharesTextAndImage() {
        val (para, sheet) = share()
        val translation = "In the name of Allah, the Entirely Merciful, the Especially Merciful"
        // The sheet names the surah and ayah and shows the translation.
        assertEquals(listOf("Al-Fatihah, ayah 1", translation), listOf(R.id.ayat_pos, R.id.translation).map { sheet.findViewById<TextView>(it)!!.text.toString() })
        // Close and both share buttons are laid out wide enough for their whole labels.
        assertEquals(listOf(true, true, true), listOf(R.id.closet, R.id.share_txt, R.id.share_img).map { id ->
            sheet.findViewById<TextView>(id)!!.run { width - totalPaddingLeft - totalPaddingRight >= paint.measureText(text.toString()) } })
        val arabic = sheet.findViewById<TextView>(R.id.arabic)!!
        // Size before the seek bar moves, for the comparison below.
        val size = arabic.textSize
        // Setting progress straight away must enlarge the Arabic preview.
        sheet.findViewById<SeekBar>(R.id.arabic_seek)!!.progress = 10
        assertEquals(true, arabic.textSize > size)
        sheet.findViewById<View>(R.id.share_txt)!!.performClick()
        // The shared text must end with the translation.
        assertEquals(true, shared(para).getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(translation))
        sheet.findViewById<View>(R.id.share_img)!!.performClick()
        // Image sharing is told apart from text sharing by its PNG type.
        assertEquals("image/png", shared(para).type)
    }

    @Test
    fun theTajweedSwitchColoursTheArabic() {
        val sheet = share().second
        sheet.findViewById<View>(R.id.taj_weed)!!.performClick()
        // The cast fails if tajweed leaves plain text, so colouring is proved before the spans are
        // read.
        val text = sheet.findViewById<TextView>(R.id.arabic)!!.text as Spanned
        // Bismillah's two long vowels (madd): the dagger alif of ar-Rahman and the yeh of ar-Rahim.
        assertEquals(listOf("\u0670", "\u064a"), text.getSpans(0, text.length, ForegroundColorSpan::class.java)
            .map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })
    }
}
