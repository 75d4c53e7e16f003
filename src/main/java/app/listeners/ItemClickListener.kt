/*
 * Handles clicks according to kind, casting owner and target to the types that each kind expects.
 */
package app.listeners

import android.app.Activity
import android.content.Intent
import android.view.View
import com.renralin.namozvaqti.data.model.QPModel
import com.renralin.namozvaqti.screen.CityActivity
import com.renralin.namozvaqti.screen.layout.Home
import app.audio.AyahPlayer
import androidx.fragment.app.FragmentActivity

class ItemClickListener(
    private val owner: Any, private val target: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Kind 0 needs a QuranAdapter owner and a QPModel target, while any other kind needs a
        // Home owner and a FragmentActivity target; a mismatch throws ClassCastException when the
        // click happens.
        when (kind) {

            // Play the selected ayah
            0 -> {
                val adapter = owner as QuranAdapter
                val model = target as QPModel
                AyahPlayer(adapter.context as Activity).play(
                    model.surah,
                    model.ayat)
            }

            // Reset the saved city and open the city picker
            else -> {
                val fragment = owner as Home
                val activity: FragmentActivity = target as FragmentActivity
                // The ad manager hears about the navigation before the picker activity starts.
                fragment.adManager.onNavigated(fragment.requireActivity(), 0,
                    "")
                activity.startActivity(Intent(activity, CityActivity::class.java))
            }
        }
    }
}
