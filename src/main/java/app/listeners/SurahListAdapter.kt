/*
 * Lists Surah names with numbers starting at 1. The list and language are fixed at construction,
 * and each row's click goes to SurahNavClickListener with this adapter and the row's position.
 */
package app.listeners

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renralin.namozvaqti.R
import com.renralin.namozvaqti.model.Surah

/** Numbered titles of duas, salat pages or bookmarks; a tap opens that page from language (the asset file, or "" for bookmarks). */
class SurahListAdapter(@JvmField val context: Context, private val surahs: ArrayList<Surah>, @JvmField val language: String) :
    RecyclerView.Adapter<SurahListAdapter.ViewHolder>() {

    override fun getItemCount() = surahs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_surah, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The number comes from the position, not from any field of the item, so the first row
        // always shows 1.
        holder.itemView.findViewById<TextView>(R.id.surah_no).text = (position + 1).toString()
        holder.itemView.findViewById<TextView>(R.id.title).text = surahs[position].name
        // The position is captured at bind time, and the listener gets this adapter along with it.
        holder.itemView.setOnClickListener(SurahNavClickListener(this, position))
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
