package app.listeners2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.renralin.namozvaqti.screen.AboutActivity
import com.renralin.namozvaqti.screen.MainActivity
import com.renralin.namozvaqti.screen.QuranActivity
import com.renralin.namozvaqti.screen.ParaActivity
import com.renralin.namozvaqti.screen.layout.Home

/**
 * Kind 0: About's Facebook row; 2: MainActivity's player bar opens the playing surah; 7: Home's
 * Quran shortcut opens QuranActivity.
 */
class MusicContainerClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as AboutActivity).startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/"))
            )
            2 -> {
                val activity = target as MainActivity
                val surah = activity.getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE)
                    .getInt("PLAYING_SURAH", 1)
                // The para where the playing surah begins opens, as for a search result.
                ParaActivity.startSurah(activity, surah)
            }
            else -> {
                val home = target as Home
                home.adManager.onNavigated(home.requireActivity(), 0, "")
                home.startActivity(Intent(home.requireContext(), QuranActivity::class.java))
            }
        }
    }
}
