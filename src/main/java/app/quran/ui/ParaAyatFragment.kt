/*
 * Lists the ayahs of one juz in a vertical RecyclerView, reading them from local SQLite helpers
 * when the view is created. The juz row gives an id range, and three translation helpers return
 * text lists for that range: transliteration, Arabic script chosen by preference, and a
 * translation chosen by preference. A surah header row is inserted where a surah begins at ayah 1,
 * then one row follows per ayah. All helpers are closed before the adapter gets the finished list.
 */
package app.quran.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.db.QuranDbHelper
import app.db.QuranTranslationDbHelper
import app.listeners.QuranAdapter
import com.renralin.namozvaqti.R
import com.renralin.namozvaqti.data.model.QPModel
import com.renralin.namozvaqti.databinding.FragmentParaAyatBinding
import com.renralin.namozvaqti.model.TranslationModel

/**
 * The juz number comes in through the constructor, and it selects which range of ayahs this screen
 * lists. It is kept in the arguments, so the framework can make the fragment again after a restore.
 */
class ParaAyatFragment() : Fragment() {
    constructor(juzNumber: Int) : this() { arguments = Bundle().apply { putInt("JUZ", juzNumber) } }
    /**
     * Read from the arguments on each access, so it throws if the fragment has no arguments; a
     * missing key gives 0.
     */
    private val juzNumber get() = requireArguments().getInt("JUZ")
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    private var binding: FragmentParaAyatBinding? = null
    var adapter: QuranAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_para_ayat, container, false)
        val ayatRecycler = view.findViewById<RecyclerView>(R.id.ayat_recycler)
        val searchIcon = view.findViewById<ImageView>(R.id.search_icon)
        val searchText = view.findViewById<EditText>(R.id.search_text)
        if (ayatRecycler == null) throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.ayat_recycler)}")
        if (searchIcon == null) throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.search_icon)}")
        if (searchText == null) throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.search_text)}")
        // The layout's root must be a CoordinatorLayout, or the cast throws ClassCastException.
        binding = FragmentParaAyatBinding(view as CoordinatorLayout, ayatRecycler, searchIcon, searchText)
        // The requested juz is required to exist
        QuranDbHelper(requireContext()).use { it.getJuz(juzNumber) }!!

        // Every helper below opens its own connection from the same context; each is closed once the list is read.
        if (QuranDbHelper(requireContext()).use { it.getJuz(juzNumber) } != null) {
            val context = requireContext()
            val myQuranDbHelper = QuranDbHelper(requireContext())

            val latinTranslations = QuranTranslationDbHelper(requireContext(), "latin")
            // ARABIC_TYPE true or unset picks "utsmani"; false picks "indopak".
            var arabicTranslations = QuranTranslationDbHelper(
                requireContext(),
                if (requireContext().getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE).getBoolean("ARABIC_TYPE", true)) "utsmani" else "indopak"
            )
            // The translation name comes from TRANSLATION and defaults to "en_sahih".
            val translations = QuranTranslationDbHelper(
                requireContext(),
                requireContext().getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE).getString("TRANSLATION", "en_sahih")!!
            )

            // Fetch array of ayahs related to juz
            val ayats: ArrayList<QPModel> = arrayListOf()
            val juz = myQuranDbHelper.getJuz(juzNumber)
            if (juz != null) {
                // All three lists are read at the same position i below, so each must hold at
                // least juz.size rows in the same id order.
                val latin = latinTranslations.getTranslations(juz.start, juz.end, juz.size)
                val arabic = arabicTranslations.getTranslations(juz.start, juz.end, juz.size)
                val translation = translations.getTranslations(juz.start, juz.end, juz.size)

                var currentSurah = 0
                var currentSurahName = ""
                for (i in 0 until juz.size) {

                    // Runs for the first ayah and again whenever the Arabic row's surah changes,
                    // so a juz that crosses from one surah into the next triggers it twice.
                    if (currentSurah != arabic[i].surah) {
                        // Reads the transliteration row with id juz.start + i to find its surah;
                        // with start 148 and i = 2 it reads id 150.
                        val cursor = latinTranslations.readableDatabase.rawQuery(
                            "SELECT * FROM translation WHERE id == ${juz.start + i} LIMIT 1",
                            null
                        )
                        // This val exists only inside the if-block, so translation[i] further down
                        // still refers to the list of translations fetched earlier.
                        val translation = if (cursor.moveToFirst()){
                            cursor.run {val translation = TranslationModel(
                                getInt(0),
                                getInt(1),
                                getInt(2),
                                getString(3)
                            )
                                translation}
                        } else null
                        cursor.close()

                        val surah = myQuranDbHelper.getSurah(translation!!.surah)!!
                        currentSurah = surah.id
                        currentSurahName = surah.name
                        // A header row with id 0 is added only when the surah starts inside this
                        // juz; a surah carried over from the previous juz gets none.
                        if (arabic[i].ayah == 1) {
                            ayats.add(
                                QPModel(
                                    0,
                                    surah.verse,
                                    surah.id,
                                    currentSurahName,
                                    surah.arabic,
                                    surah.revelation,
                                    surah.name
                                )
                            )
                        }
                    }
                    ayats.add(
                        QPModel(
                            arabic[i].id,
                            arabic[i].ayah,
                            currentSurah,
                            currentSurahName,
                            arabic[i].text,
                            latin[i].text,
                            translation[i].text
                        )
                    )
                }
            }
            // The adapter receives only the in-memory rows, so the helpers can be closed here.
            listOf(myQuranDbHelper, latinTranslations, arabicTranslations, translations).forEach { it.close() }
            adapter = QuranAdapter(context, ayats)
            binding?.run {
                ayatRecycler.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                ayatRecycler.adapter = adapter
            }
        }
        return binding?.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the view hierarchy be collected while the fragment instance
        // stays alive.
        binding = null
    }
}
