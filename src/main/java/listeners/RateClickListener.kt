/*
 * Sends a Settings tap to one of two places from the fragment's context: a device settings guide
 * screen, or the store listing addressed by the running package name.
 */
package listeners

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.renralin.namozvaqti.screen.XiaomiDeviceActivity
import com.renralin.namozvaqti.screen.layout.Settings

/** Kind 0 opens the Xiaomi settings guide; any other kind opens the app's store page. */
class RateClickListener(val settings: Settings, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val context = settings.requireContext()
        if (kind == 0) {
            settings.startActivity(Intent(context, XiaomiDeviceActivity::class.java))
            return
        }
        // When no app handles the market: scheme, startActivity throws ActivityNotFoundException,
        // and the same listing is asked for again as an https ACTION_VIEW link.
        try {
            settings.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)))
        } catch (e: ActivityNotFoundException) {
            settings.startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)))
        }
    }
}
