package views

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Views of the hadith list screen (activity_hadith_root); HadithRootActivity finds them and passes them in. */
class HadithRootBinding(
    @JvmField val root: LinearLayout, @JvmField val back: ImageView, @JvmField val hadithRecycler: RecyclerView,
    @JvmField val title: TextView
)
