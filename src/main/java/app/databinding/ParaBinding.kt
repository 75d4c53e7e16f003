package app.databinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/** Views of the para screen (activity_para); ParaActivity finds them and passes them in. */
class ParaBinding(
    @JvmField val root: ConstraintLayout, @JvmField val back: ImageView, @JvmField val close: ImageView,
    @JvmField val mLay: LinearLayout, @JvmField val musicContainer: ConstraintLayout, @JvmField val playPause: ImageView,
    @JvmField val qPager: ViewPager, @JvmField val tabLayout: TabLayout, @JvmField val title: TextView
)
