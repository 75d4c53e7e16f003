/*
 * Binds a para's mixed list. Rows with id 0 use the header layout and show the surah name and
 * info. All other rows use the ayah layout, with the texts, a bookmark icon read from
 * BookmarkDbHelper, and share and play buttons. Each button's listener gets this adapter and the
 * row's item. Listeners are set on every bind, replacing those left from the row's previous item.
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
import app.dialog.AyahRuleChecker
import com.renralin.namozvaqti.R
import com.renralin.namozvaqti.data.model.QPModel

/**
 * A para's rows: a surah header (id 0: name, Arabic name, revelation and verse count) or an ayah
 * with its Arabic, transliteration and translation, and play, share and bookmark buttons.
 */
class QuranAdapter(@JvmField val context: Context, private val items: ArrayList<QPModel>) :
    RecyclerView.Adapter<QuranAdapter.ViewHolder>() {

    /**
     * A Lazy, so the AyahRuleChecker is built only when its value is first read, and then reused
     * by all rows.
     */
    @JvmField val shareSheet = lazy { AyahRuleChecker(context) }
    @JvmField val bookmarks = BookmarkDbHelper(context)

    override fun getItemCount() = items.size

    /**
     * View type 0 is the header and 1 an ayah; onCreateViewHolder picks the layout from it, so
     * this check and the one in onBindViewHolder must agree.
     */
    override fun getItemViewType(position: Int) = if (items[position].id == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(LayoutInflater.from(context)
        .inflate(if (viewType == 0) R.layout.item_surah_header else R.layout.item_ayah, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        // Both layouts have an arabic view, so it is filled before the branch.
        view.findViewById<TextView>(R.id.arabic).text = item.arabic
        if (item.id == 0) {
            view.findViewById<TextView>(R.id.surah_name).text = item.name
            view.findViewById<TextView>(R.id.info).text =
                "${item.pronunciation}, ${item.ayat} ${context.getString(R.string.ayat)}"
            return
        }
        view.findViewById<TextView>(R.id.ayah_no).text = item.ayat.toString()
        view.findViewById<TextView>(R.id.transliteration).text = item.pronunciation
        view.findViewById<TextView>(R.id.translation).text = item.translation
        val icon = view.findViewById<ImageView>(R.id.bookmark)
        // The icon is read from the database on each bind, so a toggled bookmark shows its new
        // state once the row is bound again.
        icon.setImageResource(if (bookmarks.isBookmarked(item.id)) R.drawable.ic_baseline_bookmark_24
            else R.drawable.ic_baseline_bookmark_border_24)
        icon.setOnClickListener(BookmarkToggleListener(this, item, icon))
        view.findViewById<View>(R.id.share).setOnClickListener(ShareClickListener(this, item, 0))
        view.findViewById<View>(R.id.play).setOnClickListener(ItemClickListener(this, item, 0))
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
