/*
 * Fragment that shows one list of items, chosen by its index argument. Index 2 takes its entries
 * from QuranDbHelper for the saved language; every other index parses a language-specific JSON
 * asset into Surah objects. loadContent builds a SurahListAdapter from these entries and attaches
 * it with a grid or list layout, based on the LAYOUT_STYLE preference. It runs from onCreateView,
 * and again on each onResume for index 2. It needs the binding, which exists only between
 * onCreateView and onDestroyView.
 */
package app.quran.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentSurahBinding
import app.db.QuranDbHelper
import app.listeners.SurahListAdapter
import preferences.PreferenceHelper
import androidx.viewbinding.ViewBindings
import com.renralin.namozvaqti.AppIslam
import com.renralin.namozvaqti.R
import com.renralin.namozvaqti.model.Surah
import org.json.JSONArray
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset

class SurahFragment : Fragment() {

    var adapter: SurahListAdapter? = null
    private var binding: FragmentSurahBinding? = null
    private var index: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_surah, container, false)
        val layout = view as FrameLayout
        // findChildViewById returns null when the layout lacks surah_recycler; the exception then
        // names the missing resource.
        val surahRecycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.surah_recycler)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.surah_recycler)
            )
        // The FrameLayout root is passed twice, once as the root view and once as frameLayout.
        binding = FragmentSurahBinding(layout, layout, surahRecycler)

        // LAYOUT_STYLE defaults to 1. Style 0, the grid, sets the frame background colour.
        if (requireContext().getSharedPreferences(
                "APPLICATION_DATA",
                Context.MODE_PRIVATE
            ).getInt("LAYOUT_STYLE", 1) == 0
        ) {
            binding!!.frameLayout.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.frame, null))
        }

        // A missing bundle or a missing key both yield 0, which selects the duas asset.
        index = arguments ?.getInt("index", 0) ?: 0
        loadContent()
         return binding?.rootView
    }

    override fun onDestroyView() {
         super.onDestroyView()
        // Dropping the binding releases the views; loadContent must not run after this point
        // because of its binding!! accesses.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Only index 2, the bookmarks, is reloaded here, so a page bookmarked meanwhile is listed.
        if(index == 2){
            loadContent()
        }
    }

    private fun loadContent(){
        val languageCode = PreferenceHelper.getPreferences(AppIslam.context).getString("LANGUAGE", "uz")!!

        if(index==2){
            adapter = SurahListAdapter(requireContext(),QuranDbHelper(requireContext()).getSurahsByLanguage(
                PreferenceHelper.getPreferences(AppIslam.context).getString("LANGUAGE", "uz")!!
            ),"")

        }else{
            // Index 0 reads duas.json and any other index except 2 reads salat.json. Language "ru"
            // with index 1 gives "tabs_ru/salat.json", and an unknown language falls back to
            // tabs_uz.
            val data = if (index==0) "duas.json" else "salat.json"
            val fileName = when (languageCode) {
                "en" -> "tabs_eng/"+data
                "ru" -> "tabs_ru/"+data
                else -> "tabs_uz/"+data
            }
            val jsonString = loadJSONFromAsset(fileName)
            val surahs = ArrayList<Surah>()
            // A null result from a failed asset read leaves the list empty instead of failing.
            jsonString?.let {
                val jsonArray = JSONArray(it)
                val length = jsonArray.length()

                for (i in 0 until length) {
                    val jsonObject = jsonArray.getJSONObject(i)

                        // post_id must be numeric text: optString yields an empty string for a
                        // missing key, and toInt then throws. The details field feeds both arabic
                        // and description.
                        surahs.add(
                            Surah(
                                post_id = jsonObject.optString("post_id").toInt(),
                                title = jsonObject.optString("title"),
                                arabic = jsonObject.optString("details"),
                                description = jsonObject.optString("details")
                            )
                        )
                }
            }
            adapter = SurahListAdapter(requireContext(),surahs,fileName)
        }

        // LAYOUT_STYLE 0 is the grid style (StyleActivity's first choice), 1 the list.
        binding!!.surahRecycler.layoutManager = if (requireContext().getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE).getInt("LAYOUT_STYLE", 1) == 0)
            GridLayoutManager(requireContext(), 2) else LinearLayoutManager(requireContext(),RecyclerView.VERTICAL,false)
        // Each call replaces the adapter, so a reload on resume shows a freshly built list.
        binding!!.surahRecycler.adapter = adapter
    }

    /**
     * Reads the whole asset through the application context's AssetManager as UTF-8 text, sizing
     * the buffer from available(). An IOException is printed and turned into null.
     */
    fun loadJSONFromAsset(fileName: String): String? {
        var json: String? = null
        try {
            val inputStream: InputStream = AppIslam.context.assets.open(fileName)
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            val charset: Charset = Charsets.UTF_8
            json = String(buffer, charset)
        } catch (ex: IOException) {
            ex.printStackTrace()
            return null
        }
        return json
    }

    companion object {
        /**
         * The index is stored in the arguments so it survives fragment re-creation; onCreateView
         * reads it back.
         */
        fun newInstance(index: Int): SurahFragment {
            val fragment = SurahFragment()
            val args = Bundle()
            args.putInt("index", index)
            fragment.arguments = args
            return fragment
        }
    }
}
