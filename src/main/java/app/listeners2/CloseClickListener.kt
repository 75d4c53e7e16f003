/*
 * One click listener for three screens. kind picks both the action and the type target is cast to,
 * so target must match its kind.
 */
package app.listeners2

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.renralin.namozvaqti.R
import com.renralin.namozvaqti.screen.AboutActivity
import com.renralin.namozvaqti.screen.MainActivity
import com.renralin.namozvaqti.services.AudioService

/**
 * Kind 0: closes About; 2: stops AudioService and hides MainActivity's player bar; 3: closes
 * Splash's custom popup (target: the AlertDialog).
 */
class CloseClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any kind other than 0 and 2, including 3, treats target as an AlertDialog.
        when (kind) {
            0 -> (target as AboutActivity).finish()
            2 -> {
                val activity = target as MainActivity
                // The stop is sent as a broadcast and the bar is hidden at once, without waiting
                // for the service.
                activity.sendBroadcast(Intent(AudioService.ACTION_STOP))
                activity.findViewById<View>(R.id.music_container).visibility = View.GONE
            }
            else -> (target as AlertDialog).dismiss()
        }
    }
}
