package app.databinding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

/**
 * Holds the main screen's views; it inflates and binds nothing itself.
 */
class MainBinding(
    val root: ScrollView,
    val mainLayout: FrameLayout,
    val manualSetting: FrameLayout,
    val autoSetting: FrameLayout,
    val ddConverter: FrameLayout,
    val prayerTimesLayout: TextView,
    val settingLayout: TextView,
    val moreView: TextView,
    val coordinates: ImageView
)
