/*
 * Opens MainActivity whenever a OneSignal notification is tapped, whatever the result holds and
 * whatever kind is.
 */
package handlers

import android.content.Context
import android.content.Intent
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal
import com.renralin.namozvaqti.screen.MainActivity

/** A tapped push notification opens the app on MainActivity. */
class OpenedHandler(private val context: Context, private val kind: Int) : OneSignal.OSNotificationOpenedHandler {
    override fun notificationOpened(result: OSNotificationOpenedResult) {
        // NEW_TASK is needed because the context may not be an Activity.
        context.startActivity(
            Intent(context.applicationContext, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
