/*
 * Closes the splash screen's ad popup and opens the popup's app URL with a VIEW intent. If no
 * activity can handle that intent, the same URL is offered again through a chooser.
 */
package app.listeners2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renralin.namozvaqti.model.AdResponseModel;
import com.renralin.namozvaqti.screen.SplashActivity;

public final class AdPopupClickListener
  implements View.OnClickListener
{
	public final androidx.appcompat.app.AlertDialog dialog;
	public final SplashActivity activity;
	public final AdResponseModel.CustomPopup popup;

	public AdPopupClickListener(androidx.appcompat.app.AlertDialog dialog, SplashActivity activity, AdResponseModel.CustomPopup popup) {
		this.dialog = dialog;
		this.activity = activity;
		this.popup = popup;
	}

	@Override
	public final void onClick(View view) {
		Intent intent;
		// The dialog is dismissed before any launch is tried, so it closes even if both attempts
		// throw.
		this.dialog.dismiss();
		try {
			// The URL is read from the popup when the click happens, not when the listener is
			// built.
			intent = new Intent("android.intent.action.VIEW", Uri.parse(this.popup.getAppUrl()));
			this.activity.startActivity(intent);
		} catch (ActivityNotFoundException unused) {
			// The retry goes through the system's chooser, which says so when no app can open it.
			intent = new Intent("android.intent.action.VIEW", Uri.parse(this.popup.getAppUrl()));
			this.activity.startActivity(Intent.createChooser(intent, null));
		}
	}
}
