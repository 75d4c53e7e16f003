/*
 * Shows search results from items, which SearchController fills on the main thread. Each row shows
 * title and text, a bookmark icon keyed by the result's pos, and a click listener chosen by ayah.
 */
package app.listeners

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.db.BookmarkDbHelper
import com.renralin.namozvaqti.R
import com.renralin.namozvaqti.model.SearchModel

/** Quran search results; a whole-surah row (ayah 0) opens its surah, an ayah row its position. */
class SearchResultAdapter(@JvmField val context: Context, @JvmField val bookmarks: BookmarkDbHelper) :
    RecyclerView.Adapter<SearchResultAdapter.ViewHolder>() {

    /**
     * Filled from outside; the adapter only reads it.
     */
    @JvmField val items = ArrayList<SearchModel>()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.findViewById<TextView>(R.id.title).text = item.title
        holder.itemView.findViewById<TextView>(R.id.text).text = item.text
        val icon = holder.itemView.findViewById<ImageView>(R.id.bookmark)
        // The bookmark state is checked against pos, the ayah id, and is reread on every bind.
        icon.setImageResource(if (bookmarks.isBookmarked(item.pos)) R.drawable.ic_baseline_bookmark_24
            else R.drawable.ic_baseline_bookmark_border_24)
        icon.setOnClickListener(SearchBookmarkListener(this, item, icon))
        // Whole-surah rows get a listener holding the item; ayah rows get one holding the position
        // as it was at bind time.
        holder.itemView.setOnClickListener(
            if (item.ayah == 0) SearchSurahClickListener(this, item) else PositionClickListener(this, position))
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
