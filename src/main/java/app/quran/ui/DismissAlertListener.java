/*
 * Stateless dialog button handler that just dismisses the dialog; its single shared INSTANCE can
 * be reused.
 */
package app.quran.ui;

import android.content.DialogInterface;

public final class DismissAlertListener implements DialogInterface.OnClickListener
{
    public static final DismissAlertListener INSTANCE = new DismissAlertListener();

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
