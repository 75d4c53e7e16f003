/*
 * Handles a tap on a Settings row by the kind fixed at construction. It starts one of two screens
 * from the Settings fragment, or stores theme colour 0 and rebuilds the fragment so the stored
 * colour is read again.
 */
package listeners

import android.content.Intent
import android.view.View
import com.renralin.namozvaqti.screen.AboutActivity
import com.renralin.namozvaqti.screen.NotificationSound
import com.renralin.namozvaqti.screen.layout.Settings

/** Kind 0 opens About, kind 1 the notification sound screen, any other kind the green theme. */
class NotificationSoundClickListener(val settings: Settings, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> settings.startActivity(Intent(settings.requireContext(), AboutActivity::class.java))
            1 -> settings.startActivity(Intent(settings.requireContext(), NotificationSound::class.java))
            else -> {
                settings.preferences.setPrimaryColor(0)
                settings.reCreate()
            }
        }
    }
}
