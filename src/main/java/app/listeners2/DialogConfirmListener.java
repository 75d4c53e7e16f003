/*
 * Confirming the dialog asks MainActivity's ad manager to load an interstitial, passing false, and
 * then closes the dialog.
 */
package app.listeners2;

import android.content.DialogInterface;

import com.renralin.namozvaqti.screen.MainActivity;

public final class DialogConfirmListener
  implements DialogInterface.OnClickListener
{
	public final MainActivity activity;

	public DialogConfirmListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		MainActivity mainActivity = activity;
		mainActivity.adManager.loadInterstitial(mainActivity, false);
		dialogInterface.dismiss();
	}
}
