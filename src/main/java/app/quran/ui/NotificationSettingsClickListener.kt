/*
 * Click handler for two controls of the Settings screen, chosen by mode. With mode 0 it asks
 * PowerManager whether the app is already exempt from battery optimisation and shows one of two
 * dialogs: either a yes/no prompt whose yes is handled by ExitConfirmListener, or a notice that
 * only needs dismissing. Any other mode toggles the settingsExpandable section and turns
 * itemTwoIcon to match.
 */
package app.quran.ui

import android.content.Context
import android.os.PowerManager
import android.view.View
import dialogs.ExitConfirmListener
import com.renralin.namozvaqti.R
import com.renralin.namozvaqti.screen.layout.Settings

class NotificationSettingsClickListener(val settings: Settings, val mode: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        if (mode == 0) {
            val context = settings.requireContext()
            val pm =
                context.applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
            val packageName = context.applicationContext.packageName

            // isIgnoringBatteryOptimizations is true only when the package is already exempt, so
            // the prompt appears only while optimisation still applies.
            if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                val dialogBuilder = android.app.AlertDialog.Builder(settings.requireContext())
                dialogBuilder.setMessage(settings.getString(R.string.remove_app_from_battery_optimisation))
                dialogBuilder.setPositiveButton(
                    android.R.string.yes,
                    ExitConfirmListener(
                        settings,
                        2
                    )
                )
                dialogBuilder.setNegativeButton(android.R.string.no, DismissDialogListener.INSTANCE)
                dialogBuilder.show()
            } else {
                val dialogBuilder = android.app.AlertDialog.Builder(settings.requireContext())
                dialogBuilder.setMessage(settings.getString(R.string.battery_optimisation_already_tuned_off))
                dialogBuilder.setPositiveButton(android.R.string.yes, DismissAlertListener.INSTANCE)
                dialogBuilder.show()
            }
        } else {
            // The icon's rotation tracks the section: 180 degrees while expanded and 0 while
            // collapsed. setRotation sets the end value directly, in addition to the animation.
            if (settings.binding!!.settingsExpandable.isExpanded()) {
                settings.binding!!.itemTwoIcon.animate().rotation(0f).start()
                settings.binding!!.itemTwoIcon.setRotation(0f)
                settings.binding!!.settingsExpandable.setExpanded(
                    false,
                    true
                )
            } else {
                settings.binding!!.itemTwoIcon.animate().rotation(180f).start()
                settings.binding!!.itemTwoIcon.setRotation(180f)
                settings.binding!!.settingsExpandable.setExpanded(
                    true,
                    true
                )
            }
        }
    }
}
