/*
 * One click listener for three screens, chosen by kind. It opens an e-mail chooser from About,
 * toggles audio from MainActivity's player bar, or finishes NotificationSound for any other kind;
 * target must match the cast for its kind.
 */
package app.listeners2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.renralin.namozvaqti.R
import com.renralin.namozvaqti.screen.AboutActivity
import com.renralin.namozvaqti.screen.MainActivity
import com.renralin.namozvaqti.screen.NotificationSound
import com.renralin.namozvaqti.services.AudioService

/**
 * Kind 1: About's e-mail row; 2: MainActivity's play/pause button (pauses or resumes AudioService
 * by the stored PLAYING flag and shows the next action's icon); 4: NotificationSound's back.
 */
class PlayPauseClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                val activity = target as AboutActivity
                // ACTION_SENDTO with a bare mailto: URI lets the user pick the mail app and the
                // address; only the subject, the app name, is filled in.
                activity.startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                            .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name)), null
                    )
                )
            }
            2 -> {
                val activity = target as MainActivity
                // PLAYING is only read here. With no stored value it counts as not playing, so the
                // first tap sends resume.
                val playing = activity.getSharedPreferences("APPLICATION_DATA", Activity.MODE_PRIVATE)
                    .getBoolean("PLAYING", false)
                // The icon shows the next action. While playing, the tap pauses and shows the play
                // arrow; otherwise it resumes and shows pause. The icon changes without waiting
                // for any reply from the service.
                activity.sendBroadcast(Intent(if (playing) AudioService.ACTION_PAUSE else AudioService.ACTION_RESUME))
                (view as ImageView).setImageResource(if (playing) R.drawable.ic_play_arrow else R.drawable.ic_pause)
            }
            else -> (target as NotificationSound).finish()
        }
    }
}
