/*
 * Runs the Quran search behind the search sheet. Both entry points go through search, which reads
 * the checked filter, shows the progress bar and hands the lookup to a background thread. The
 * result is posted back to the main thread, copied into results and the adapter's items, and
 * finished by ActionRunnable kind 0. progressBar, adapter and filterGroup are set from outside and
 * may stay null.
 */
package app.dialog

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RadioGroup
import app.data.QuranRepository
import app.db.BookmarkDbHelper
import app.listeners.SearchResultAdapter
import com.renralin.namozvaqti.model.SearchModel
import com.renralin.namozvaqti.screen.QuranActivity
import java.util.concurrent.Executors

/**
 * The Quran search sheet's state. A number finds that surah; text finds the ayahs whose text in
 * the filter's table (0 translation, 1 Arabic, 2 transliteration: the filter group's buttons in
 * order) holds it. The search runs off the main thread and ends with ActionRunnable kind 0.
 */
class SearchController(activity: QuranActivity) {
    @JvmField val context: Context = activity
    @JvmField var progressBar: ProgressBar? = null
    @JvmField var adapter: SearchResultAdapter? = null
    @JvmField val results = ArrayList<SearchModel>()
    @JvmField var query: String? = null
    @JvmField var filterGroup: RadioGroup? = null
    @JvmField val bookmarks = BookmarkDbHelper(context)
    @JvmField var filter = 0

    /**
     * First read inside the worker, so opening the databases happens off the main thread.
     */
    private val repository by lazy { QuranRepository(context) }
    /**
     * A single thread, so searches run one after another in the order they were started.
     */
    private val worker = Executors.newSingleThreadExecutor()
    private val main = Handler(Looper.getMainLooper())

    fun searchByNumber(number: Int) = search {
        val surah = it.surahDao.getSurah(number)
        // An unknown surah number gives an empty list rather than an error.
        if (surah == null) emptyList() else listOf(SearchModel(surah.start, surah.id, surah.arabic, title = surah.name))
    }

    fun searchByText(text: String?) = search { repository ->
        val found = ArrayList<SearchModel>()
        if (!text.isNullOrBlank()) {
            // filter picks the table by index; search sets it from the checked button on the main
            // thread before this lambda runs on the worker.
            val table = listOf(repository.translationDao, repository.arabicDao, repository.transliterationDao)[filter]
            // Caches surah names, so each surah is looked up once per search rather than once per
            // matching ayah; a surah that is not found falls back to its number.
            val names = HashMap<Int, String>()
            table.readableDatabase.rawQuery("SELECT id, surah, ayah, text FROM translation WHERE text LIKE ?",
                arrayOf("%$text%")).use { c ->
                while (c.moveToNext()) {
                    val surah = c.getInt(1)
                    val name = names.getOrPut(surah) { repository.surahDao.getSurah(surah)?.name ?: surah.toString() }
                    // The title reads the surah name, then the ayah: a match at surah 2, ayah 255
                    // becomes "<name of surah 2>, ayah 255".
                    found.add(SearchModel(c.getInt(0), surah, c.getString(3), c.getInt(2), "$name, ayah ${c.getInt(2)}"))
                }
            }
        }
        found
    }

    fun hideKeyboard(editText: EditText?) {
        if (editText == null) return
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(editText.windowToken, 0)
    }

    /** Checks the filter's button, as the sheet shows the last chosen filter. */
    fun applyFilter(filter: Int) {
        // Does nothing until filterGroup is set; an index with no child is ignored.
        val group = filterGroup ?: return
        group.getChildAt(filter)?.let { group.check(it.id) }
    }

    private fun search(find: (QuranRepository) -> List<SearchModel>) {
        // With nothing checked, findViewById gets no view and indexOfChild returns -1, so maxOf
        // falls back to filter 0.
        filterGroup?.let { filter = maxOf(0, it.indexOfChild(it.findViewById(it.checkedRadioButtonId))) }
        progressBar?.visibility = View.VISIBLE
        worker.execute {
            // Any exception from the lookup is logged and becomes an empty result, so the UI still
            // gets its update.
            val found = try {
                find(repository)
            } catch (e: Exception) {
                Log.e("Search", "search failed", e)
                emptyList()
            }
            // The lists and views change only on the main thread; results and the adapter's items
            // each get their own copy of found.
            main.post {
                results.clear()
                results.addAll(found)
                adapter?.items?.run { clear(); addAll(found) }
                // Run directly rather than posted, so it sees the new lists within the same
                // main-thread step.
                ActionRunnable(this, 0).run()
            }
        }
    }
}
