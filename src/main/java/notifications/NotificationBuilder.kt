package notifications

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat

/**
 * NotificationCompat.Builder in the form the reminder receiver uses: `notification` holds the icon
 * set on it, and `contentIntent` is the tap action.
 */
class NotificationBuilder(context: Context, channelId: String) {
    private val builder = NotificationCompat.Builder(context, channelId)
    val notification = Notification()
    var contentIntent: PendingIntent? = null

    fun setContentTitle(title: CharSequence) = apply { builder.setContentTitle(title) }

    fun setContentText(text: CharSequence) = apply { builder.setContentText(text) }

    fun build(): Notification =
        builder.setSmallIcon(notification.icon).setContentIntent(contentIntent).setAutoCancel(true).build()
}
