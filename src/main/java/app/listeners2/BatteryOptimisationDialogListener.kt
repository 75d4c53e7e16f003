/*
 * A dialog callback that opens the system request to exempt this app from battery optimisation.
 */
package app.listeners2

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * "Yes" of the battery-optimisation question: asks Android to exempt the app.
 */
class BatteryOptimisationDialogListener(private val context: Context) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The package: URI names this app; which is ignored, so the request opens whichever button
        // this listener is set on.
        context.startActivity(
            Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                .setData(Uri.parse("package:" + context.packageName))
        )
    }
}
