package app.listeners2;

import android.content.DialogInterface;

import com.renralin.namozvaqti.screen.MainActivity;

/**
 * Holds no state, so the single INSTANCE can serve every dialog. A click only dismisses.
 */
public final class DismissDialogListener
  implements DialogInterface.OnClickListener
{
	public static final DismissDialogListener INSTANCE = new DismissDialogListener();

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		final int lastFetchTime = MainActivity.INITIAL_STATE;
		dialogInterface.dismiss();
	}
}
