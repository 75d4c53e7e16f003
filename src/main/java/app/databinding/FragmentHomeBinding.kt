/*
 * Wraps the Home tab's views. inflate builds fragment_home and hands the root to bind, which
 * resolves each child by id as the object is constructed, so callers read plain fields without
 * further lookups.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renralin.namozvaqti.R
import com.renralin.namozvaqti.databinding.requireChild

/** Views of the Home tab (fragment_home). */
class FragmentHomeBinding private constructor(@JvmField val root: View) {
    /**
     * Each field is resolved once, in declaration order, when the constructor runs on root.
     */
    @JvmField val islamicDate: TextView = root.requireChild(R.id.islamic_date)
    @JvmField val dua: ImageView = root.requireChild(R.id.dua)
    @JvmField val qibla: ImageView = root.requireChild(R.id.qibla)
    @JvmField val quran: ImageView = root.requireChild(R.id.quran)
    @JvmField val hadith: ImageView = root.requireChild(R.id.hadith)
    @JvmField val mosque: ImageView = root.requireChild(R.id.mosque)
    @JvmField val locationLayout: View = root.requireChild(R.id.location_layout)
    @JvmField val locLogo: View = root.requireChild(R.id.loc_logo)
    @JvmField val locProg: View = root.requireChild(R.id.loc_prog)
    @JvmField val salatName: TextView = root.requireChild(R.id.salat_name)
    @JvmField val salatTime: TextView = root.requireChild(R.id.salat_time)
    @JvmField val locationText: TextView = root.requireChild(R.id.location_text)
    @JvmField val duaText: TextView = root.requireChild(R.id.dua_text)
    @JvmField val homeRecycler: RecyclerView = root.requireChild(R.id.home_recycler)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentHomeBinding {
            // Inflating with parent but without attaching still takes the layout params from
            // parent; attaching is left to the next line and happens only when asked.
            val root = inflater.inflate(R.layout.fragment_home, parent, false)
            // With a null parent, attachToParent has no effect and the root stays detached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        // bind does no inflating, so view must already be a root holding every id looked up above.
        @JvmStatic
        fun bind(view: View) = FragmentHomeBinding(view)
    }
}
