package app.dialog

import android.app.Activity
import android.app.AlertDialog
import com.renralin.namozvaqti.R

/** Shows the privacy policy (0) or the terms and conditions (1) in a dialog. */
class Notifier(val activity: Activity) {
    fun show(kind: Int) {
        AlertDialog.Builder(activity)
            .setTitle(if (kind == 0) R.string.settings_policy else R.string.settings_terms)
            .setMessage(if (kind == 0) R.string.policy_text else R.string.terms_text)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
