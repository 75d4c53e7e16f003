package dialogs

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.Fragment
import app.listeners2.BatteryOptimisationDialogListener

/**
 * Dialog button. Mode 1 closes the app from MainActivity's exit dialog; mode 2 asks Android to
 * exempt the app from battery optimisation (target: an activity or a fragment).
 */
class ExitConfirmListener(private val target: Any, private val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            1 -> (target as Activity).finishAffinity()
            else -> BatteryOptimisationDialogListener(
                if (target is Fragment) target.requireContext() else target as Context
            ).onClick(dialog, which)
        }
    }
}
