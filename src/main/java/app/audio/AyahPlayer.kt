package app.audio

import android.app.Activity
import android.content.Intent
import com.renralin.namozvaqti.services.AudioService

/**
 * Starts the recitation of one ayah; AudioService then goes on to the following ones.
 */
class AyahPlayer(private val activity: Activity) {
    fun play(surah: Int, ayah: Int) {
        activity.startService(
            Intent(activity, AudioService::class.java)
                .putExtra(AudioService.EXTRA_SURAH, surah)
                .putExtra(AudioService.EXTRA_AYAH, ayah)
        )
    }
}
