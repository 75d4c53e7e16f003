package app.binding

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/** Views of a surah/dua list page (fragment_surah); SurahFragment finds them and passes them in. */
class FragmentSurahBinding(
    @JvmField val rootView: FrameLayout, @JvmField val frameLayout: FrameLayout, @JvmField val surahRecycler: RecyclerView
)
