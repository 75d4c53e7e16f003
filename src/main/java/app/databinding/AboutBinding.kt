package app.databinding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

/**
 * Holds the about screen's views; it inflates and binds nothing itself.
 */
class AboutBinding(
    val root: ScrollView,
    val aboutEmail: FrameLayout,
    val aboutFacebook: FrameLayout,
    val aboutGithub: FrameLayout,
    val aboutInstagram: FrameLayout,
    val prayerTimesLayout: TextView,
    val settingLayout: TextView,
    val moreView: TextView,
    val closeAbout: ImageView
)
