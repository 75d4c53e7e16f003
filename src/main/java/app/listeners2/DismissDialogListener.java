/*
 * Closes the dialog on any button press. The shared INSTANCE holds no state, so one copy can serve
 * every dialog.
 */
package app.listeners2;

import android.content.DialogInterface;

public final class DismissDialogListener
  implements DialogInterface.OnClickListener
{
	public static final DismissDialogListener INSTANCE = new DismissDialogListener();

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}
}
