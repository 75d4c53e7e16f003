/*
 * Feeds HomeModel items into a RecyclerView, choosing a layout by each item's type and binding
 * text, images, video thumbnails or a Quran verse. Binding the last position asks HomeInterface to
 * load more and passes that item's id, so reaching the end of the list drives paging. Surah rows
 * read their verse text through QuranRepository, which is created on first use.
 */
package app.listeners

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renralin.namozvaqti.R
import com.renralin.namozvaqti.data.model.QAModel
import com.renralin.namozvaqti.model.HomeModel
import com.renralin.namozvaqti.model.TranslationModel
import com.bumptech.glide.Glide
import app.home.HomeInterface
import app.data.QuranRepository
import app.types.HomeType

class HomeAdapter(@JvmField val context: Context, list: ArrayList<HomeModel>?, val
homeInterface: HomeInterface) : RecyclerView.Adapter<HomeAdapter.HomeViewHolder>() {

    /**
     * Elements may be null; a null element binds nothing and gets view type 0, which is the
     * loading layout.
     */
    @JvmField val items = ArrayList<HomeModel?>()

    private val repository by lazy { QuranRepository(context) }

    init {
        if (list != null) {
            this.items.addAll(list)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * These codes must match the cases in onCreateViewHolder; any other type, or a null item, maps
     * to 0.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]?.type) {
            HomeType.IMAGE -> 1
            HomeType.TEXT -> 2
            HomeType.YOUTUBE -> 3
            HomeType.SURAH -> 4
            HomeType.END -> 10
            else -> 0
        }
    }

    override fun onBindViewHolder(viewHolder: HomeViewHolder, position: Int) {
        val item = items[position]
        item?.let {
            when (it.type) {

                HomeType.SURAH -> {
                    val view1 = viewHolder.itemView.findViewById<TextView>(R.id.title)
                    view1.text = it.text

                    val surah = it.surah
                    if (surah != null) {
                        val view2: TextView = viewHolder.itemView.findViewById(R.id.text)
                        // Header row for the surah, then one row per verse
                        val models = ArrayList<QAModel>()
                        // The lookup runs synchronously inside the bind, once for every SURAH row
                        // that is shown.
                        val surahData = repository.surahDao.getSurah(surah)
                        if (surahData != null) {
                            val translations: ArrayList<TranslationModel> = repository.translationDao
                                .getVerses(surahData.start, surahData.end, surahData.verse)
                            val arabic: ArrayList<TranslationModel> = repository.arabicDao
                                .getVerses(surahData.start, surahData.end, surahData.verse)
                            val transliterations: ArrayList<TranslationModel> = repository.transliterationDao
                                .getVerses(surahData.start, surahData.end, surahData.verse)
                            // models[0] is this header, so models[k] holds verse k; an item with
                            // ayah 3 reads models[3], which is built from index 2 of each verse
                            // list.
                            models.add(QAModel(surah, surahData.verse, surahData.arabic,
                                surahData.revelation, surahData.name))
                            // The three verse lists are read at the same index, so each must hold
                            // at least verse entries in matching order.
                            for (index in 0 until surahData.verse) {
                                models.add(QAModel(arabic[index].id, arabic[index].ayah,
                                    arabic[index].text, transliterations[index].text,
                                    translations[index].text))
                            }
                        }
                        view2.text = models[it.ayah!!].translation
                        // Each bind sets a new SurahClickListener that holds this adapter and the
                        // surah.
                        viewHolder.itemView.setOnClickListener(
                            SurahClickListener(
                                this, surah))
                    }
                }

                HomeType.TEXT -> {
                    val view1 = viewHolder.itemView.findViewById<TextView>(R.id.text)
                    view1.text = it.text
                }

                HomeType.IMAGE -> {
                    val view1: ImageView = viewHolder.itemView.findViewById(R.id.image)
                    // clipToOutline makes the image follow the view's background outline, such as
                    // rounded corners.
                    view1.clipToOutline = true
                    Glide.with(context).load(it.image).centerCrop().into(view1)
                }

                HomeType.YOUTUBE -> {
                    val view1: ImageView = viewHolder.itemView.findViewById(R.id.image)
                    view1.clipToOutline = true
                    // The thumbnail URL is built from the youtube id, which must be non-null here
                    // or the bind throws.
                    Glide.with(context).load("https://i.ytimg.com/vi/${it.youtube!!}/hqdefault" +
                            ".jpg").centerCrop().into(view1)

                    val view2 = viewHolder.itemView.findViewById<TextView>(R.id.text)
                    view2.text = it.text
                }

                else -> {
                }
            }
        }

        // This runs on every bind of the last row, so binding it again, for example after
        // scrolling back, calls loadMore again; a null last item passes the text "null".
        if (position == items.size - 1) {
            homeInterface.loadMore(items[position]?.id.toString())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, id: Int): HomeViewHolder {
        val layout = when (id) {
            1 -> R.layout.layout_home_image
            2 -> R.layout.layout_home_text
            3 -> R.layout.layout_home_youtube
            4 -> R.layout.layout_home_ayah
            10 -> R.layout.layout_finished
            else -> R.layout.layout_loading
        }
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return HomeViewHolder(view)
    }

    inner class HomeViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
