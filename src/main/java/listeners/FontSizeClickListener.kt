package listeners

import android.content.Intent
import android.view.View
import com.renralin.namozvaqti.screen.NotificationTimeActivity
import com.renralin.namozvaqti.screen.layout.Settings

/**
 * Kind 0 opens NotificationTimeActivity, kind 1 opens or closes the font size section, any other
 * kind switches to the orange theme.
 */
class FontSizeClickListener(val settings: Settings, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> settings.startActivity(Intent(settings.requireContext(), NotificationTimeActivity::class.java))
            1 -> settings.binding!!.run {
                val expand = !expandableLayout.isExpanded()
                openFont.animate().rotation(if (expand) 180f else 0f).start()
                expandableLayout.setExpanded(expand, true)
            }
            else -> {
                settings.preferences.setPrimaryColor(2)
                settings.reCreate()
            }
        }
    }
}
