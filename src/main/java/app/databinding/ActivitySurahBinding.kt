package app.databinding

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager

/** Views of the surah screen (activity_surah); bookmarkButton is the bookmark view under the name Java reads. */
class ActivitySurahBinding(
    @JvmField val root: LinearLayout, @JvmField val adConatiner: LinearLayout, @JvmField val back: ImageView,
    @JvmField val bookmark: AppCompatImageView, @JvmField val qPager: ViewPager, @JvmField val title: AppCompatTextView
) {
    @JvmField val bookmarkButton = bookmark
}
