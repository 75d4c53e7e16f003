/*
 * Drives the Quran screens under Robolectric the way a person would: every test reaches
 * QuranActivity through Home's shortcut in quran(), picks a tab with tab(), which hands back the
 * RecyclerView of the SurahFragment for that index, and taps rows with the Screens helpers.
 * Expected titles and page HTML are read from the JSON assets by asset(), so the checks follow the
 * data rather than fixed strings. Language and layout style are set in preferences before quran()
 * builds the activities that read them. The bookmark test shares one QuranActivity between reading
 * pages and the bookmarks tab, index 2.
 */
package com.renralin.namozvaqti

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.quran.ui.SurahFragment
import com.google.android.material.tabs.TabLayout
import com.renralin.namozvaqti.Screens.follow
import com.renralin.namozvaqti.Screens.main
import com.renralin.namozvaqti.Screens.row
import com.renralin.namozvaqti.Screens.texts
import com.renralin.namozvaqti.screen.QuranActivity
import com.renralin.namozvaqti.screen.StyleActivity
import com.renralin.namozvaqti.screen.SurahActivity
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Home → Quran, its duas, salat and bookmarks tabs, the reading pages, bookmarks and the style. */
@RunWith(RobolectricTestRunner::class)
class QuranTest {
    /**
     * The application shared by every test, used for preferences, assets and colours.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** Home's Quran shortcut, as a person taps it. */
    private fun quran(): QuranActivity {
        // Builds MainActivity already switched to the home tab, whose layout holds the Quran
        // shortcut.
        val main = main(R.id.nav_home)
        main.findViewById<View>(R.id.quran).performClick()
        // Fails unless the click started QuranActivity, then builds it from that very intent.
        return follow(main, QuranActivity::class.java)
    }

    /** Taps tab [index] and returns its list. */
    private fun tab(quran: QuranActivity, index: Int): RecyclerView {
        // getTabAt returns null for an index with no tab, so the !! makes a wrong index fail here
        // rather than later.
        quran.findViewById<TabLayout>(R.id.tab_layout).getTabAt(index)!!.select()
        // Lets the tab switch run so that the fragment for the new tab is attached before it is
        // searched for below.
        Launch.settle(1)
        // Several SurahFragments can be held at once, so the one wanted is picked by its "index"
        // argument, not by position in the fragment list; first throws if none matches.
        return quran.supportFragmentManager.fragments.filterIsInstance<SurahFragment>()
            .first { it.requireArguments().getInt("index") == index }.requireView().findViewById(R.id.surah_recycler)
    }

    /**
     * Reads the whole asset as a JSON array and returns the [key] string of each object in order,
     * so item n lines up with row n of the list.
     */
    private fun asset(file: String, key: String) = JSONArray(app.assets.open(file).reader().readText())
        .let { a -> (0 until a.length()).map { a.getJSONObject(it).getString(key) } }

    @Test
    fun homeShortcutOpensQuranWithTheDuasAndSalatOfTheLanguage() {
        val quran = quran()
        // No LANGUAGE is written here, so the lists are matched against the tabs_uz assets; tab 0
        // holds the duas and tab 1 the salat entries.
        assertEquals(asset("tabs_uz/duas.json", "title"), texts(tab(quran, 0), R.id.title))
        assertEquals(asset("tabs_uz/salat.json", "title"), texts(tab(quran, 1), R.id.title))
    }

    @Test
    fun aRowOpensItsPageAndSwipingChangesPageAndTitle() {
        // commit() writes at once, so the language is in place before quran() builds activities
        // that read it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("LANGUAGE", "en").commit()
        val quran = quran()
        // Opens the second salat entry, so the page starts at index 1 and has a neighbour on each
        // side.
        row(tab(quran, 1), 1).performClick()
        val surah = follow(quran, SurahActivity::class.java)
        val titles = asset("tabs_eng/salat.json", "title")
        val title = surah.findViewById<TextView>(R.id.title)
        assertEquals(titles[1], title.text.toString())
        // The pager holds the page and its neighbours, each with its entry's HTML.
        val pager = surah.binding.qPager
        // Entries 0 to 2 are page 1 and its two neighbours; both sides are sets because the order
        // of the pager's children need not follow page order.
        assertEquals(asset("tabs_eng/salat.json", "details").subList(0, 3).toSet(), (0 until pager.childCount)
            .map { shadowOf(pager.getChildAt(it).findViewById<WebView>(R.id.webview)).lastLoadDataWithBaseURL.data }.toSet())
        // Moving the pager straight to entry 2 must also change the title, not only the shown
        // page.
        pager.currentItem = 2
        assertEquals(titles[2], title.text.toString())
    }

    /** Taps the bookmark button of [surah] and answers yes. */
    private fun toggleBookmark(surah: SurahActivity) {
        surah.findViewById<View>(R.id.bookmark).performClick()
        Launch.settle(1)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Launch.settle(1)
    }

    @Test
    fun aBookmarkedPageIsListedInTheBookmarksTabUntilRemoved() {
        val quran = quran()
        // Opens the first salat entry, so tab 1, position 0 is the page that gets marked.
        row(tab(quran, 1), 0).performClick()
        val surah = follow(quran, SurahActivity::class.java)
        val title = asset("tabs_uz/salat.json", "title")[0]
        toggleBookmark(surah)
        val bookmarks = tab(quran, 2)
        // Both the activity's own flag and the tab 2 list are checked, so a mark that reached only
        // one of them fails.
        assertEquals(listOf(true, listOf(title)), listOf(surah.bookmarked, texts(bookmarks, R.id.title)))
        row(bookmarks, 0).performClick()
        // Tapping the listed bookmark must open a reading page on that same salat entry.
        assertEquals(title, follow(quran, SurahActivity::class.java).findViewById<TextView>(R.id.title).text.toString())
        // The duas page in the same place is a page of its own, not marked.
        row(tab(quran, 0), 0).performClick()
        assertEquals(false, follow(quran, SurahActivity::class.java).bookmarked)
        // Unmarks through the first SurahActivity, still held from above, not the duas page opened
        // since.
        toggleBookmark(surah)
        // Switches to tab 0 first, so that tab 2 is picked again as a real change of tab and its
        // list is rebuilt with the mark gone.
        tab(quran, 0)
        assertEquals(listOf(false, emptyList<String>()), listOf(surah.bookmarked, texts(tab(quran, 2), R.id.title)))
    }

    @Test
    fun theGridStyleShowsTheQuranListAsAFramedGrid() {
        val main = main(R.id.nav_settings)
        main.findViewById<View>(R.id.style).performClick()
        // style_1 is the grid choice, picked on the Style screen reached from Settings.
        follow(main, StyleActivity::class.java).findViewById<View>(R.id.style_1).performClick()
        // The default passed to getInt is 1, so reading 0 proves the tap stored the grid style.
        assertEquals(0, app.getSharedPreferences("APPLICATION_DATA", 0).getInt("LAYOUT_STYLE", 1))
        val list = tab(quran(), 0)
        // The frame colour is on the list's parent, so the grid's frame is checked there, not on
        // the RecyclerView.
        assertEquals(app.getColor(R.color.frame), ((list.parent as View).background as ColorDrawable).color)
        // Two columns show that the grid style swapped in a GridLayoutManager; the cast fails if a
        // plain list manager is still set.
        assertEquals(2, (list.layoutManager as androidx.recyclerview.widget.GridLayoutManager).spanCount)
    }
}
