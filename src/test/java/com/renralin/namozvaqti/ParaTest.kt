/*
 * Robolectric tests for ParaActivity's pager of thirty paras, ayah bookmarks and the translation
 * chosen in TranslationActivity. Expected texts are read straight from the app's SQLite databases
 * by text(), so the assertions follow whatever the bundled data holds. para() opens a fresh screen
 * each time, which lets a test see state written by an earlier screen.
 */
package com.renralin.namozvaqti

import android.database.sqlite.SQLiteDatabase
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.listeners.FragmentTabAdapter
import com.google.android.material.tabs.TabLayout
import com.renralin.namozvaqti.Screens.row
import com.renralin.namozvaqti.Screens.shown
import com.renralin.namozvaqti.screen.ParaActivity
import com.renralin.namozvaqti.screen.TranslationActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** ParaActivity's 30 tabs, a para's ayahs with transliteration and translation, bookmarks, the translation choice. */
@RunWith(RobolectricTestRunner::class)
class ParaTest {
    companion object {
        /** ParaActivity started; the list of the para it opens on (para 1). */
        fun para(): Pair<ParaActivity, RecyclerView> {
            // Every call builds a new activity, so state seen through it must have been saved, not
            // held in the old screen.
            val para = Robolectric.buildActivity(ParaActivity::class.java).setup().get()
            Launch.settle(1)
            val pager = para.binding.qPager
            // The pager's first page must have its view created by now, or requireView() throws.
            return para to (pager.adapter as FragmentTabAdapter).fragments[pager.currentItem].requireView().findViewById(R.id.ayat_recycler)
        }
    }

    /**
     * Opens the named database in the app's database directory read-write (flag 0) and reads one
     * cell. simpleQueryForString throws if no row has that id; use closes the database either way.
     */
    private fun text(database: String, id: Int) = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
        .getDatabasePath(database).path, null, 0).use { it.compileStatement("SELECT text FROM translation WHERE id = $id").simpleQueryForString() }

    @Test
    fun paraOneListsItsSurahHeadersAndAyahsInThreeTexts() {
        val (para, list) = para()
        assertEquals(30, para.findViewById<TabLayout>(R.id.tab_layout).tabCount)
        // 148 + 2: para 1 holds 148 ayah rows and two surah headers. Al-Fatihah's seven ayahs fill
        // positions 1 to 7, so Al-Baqarah's header sits at 8.
        assertEquals(listOf("Al-Fatihah", "Al-Baqarah", 148 + 2), listOf(shown(row(list, 0), R.id.surah_name),
            shown(row(list, 8), R.id.surah_name), list.adapter!!.itemCount))
        val ayah = row(list, 2)
        // Row 2 is Al-Fatihah's second ayah; its three lines must match id 2 in the Arabic,
        // transliteration and English tables.
        assertEquals(listOf(text("utsmani", 2), text("latin", 2), text("en_sahih", 2)),
            listOf(R.id.arabic, R.id.transliteration, R.id.translation).map { shown(ayah, it) })
        // Made again (a rotation), the screen's pages come back with their paras.
        val again = Robolectric.buildActivity(ParaActivity::class.java).setup().recreate().get()
        // After recreate(), some restored fragment must again list para 1's 150 rows.
        assertEquals(true, again.supportFragmentManager.fragments.any { it.requireView().findViewById<RecyclerView>(R.id.ayat_recycler).adapter!!.itemCount == 150 })
    }

    /**
     * Each call opens a new ParaActivity and takes the bookmark icon of row 1, the first ayah.
     */
    private fun bookmark() = row(para().second, 1).findViewById<ImageView>(R.id.bookmark)

    /**
     * The bookmark state is judged by which drawable resource the icon was set from.
     */
    private fun marked() = shadowOf(bookmark().drawable).createdFromResId == R.drawable.ic_baseline_bookmark_24

    @Test
    fun anAyahBookmarkTogglesAndIsStillSetAfterReopening() {
        bookmark().performClick()
        // Read through a new screen, so the mark has been stored, not just drawn.
        assertEquals(true, marked())
        bookmark().performClick()
        assertEquals(false, marked())
    }

    @Test
    fun choosingAnotherTranslationChangesTheTranslationLines() {
        val screen = Robolectric.buildActivity(TranslationActivity::class.java).setup().get()
        // The radio buttons are labelled with database names; this clicks the one for ru_kuliev.
        screen.findViewById<RadioGroup>(R.id.translation_group).children.first { (it as RadioButton).text == "ru_kuliev" }.performClick()
        // A para screen opened afterwards shows ayah 1's translation from the chosen database.
        assertEquals(text("ru_kuliev", 1), shown(row(para().second, 1), R.id.translation))
    }
}
