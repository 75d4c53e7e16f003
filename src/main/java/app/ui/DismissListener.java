/*
 * Provides one shared dialog click listener whose onClick only reads
 * NotificationActivity.dialogState into a local variable.
 */
package app.ui;

import android.content.DialogInterface;

import com.renralin.namozvaqti.NotificationActivity;

public final class DismissListener implements DialogInterface.OnClickListener {
    /**
     * The class has no fields of its own, so this one instance can serve every dialog.
     */
    public static final DismissListener instance = new DismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int button) {
        int i = NotificationActivity.dialogState;
    }
}
