/*
 * Dialog button listener that closes the dialog whatever button was pressed; being stateless, its
 * one INSTANCE can be shared.
 */
package app.quran.ui;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener
{
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
