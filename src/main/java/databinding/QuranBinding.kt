package databinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/** Views of the Quran screen (activity_quran); QuranActivity finds them and passes them in. */
class QuranBinding(
    @JvmField val root: CoordinatorLayout, @JvmField val adConatiner: LinearLayout, @JvmField val ayahNo: TextView,
    @JvmField val back: ImageView, @JvmField val banner: ImageView, @JvmField val headerCard: CardView,
    @JvmField val mainTitle: TextView, @JvmField val quranPager: ViewPager, @JvmField val search: ImageView,
    @JvmField val surahName: TextView, @JvmField val tabLayout: TabLayout
)
