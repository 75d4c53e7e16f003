/*
 * Saves the notification sound choice: no-sound saves true, azan saves false, and other ids save
 * nothing. Each choice is logged under the Arlo tag.
 */
package app.listeners2;

import android.util.Log;
import android.widget.RadioGroup;

import com.renralin.namozvaqti.R;
import com.renralin.namozvaqti.screen.NotificationSound;

public final class SoundSelectionListener
implements RadioGroup.OnCheckedChangeListener
{
	public final NotificationSound activity;

	public SoundSelectionListener(NotificationSound activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		Object obj = activity;
		final String tag = "Arlo";
		final boolean mute = true;
		// disableSound is the negation of mute, so the azan branch passes false.
		final boolean disableSound = !mute;
		if (checkedId != R.id.azan) {
			if (checkedId == R.id.no_sound) {
				Log.d(tag, "No Sound");
				((NotificationSound) obj).saveSettings(mute);
			}
		} else {
			Log.d(tag, "Azan");
			((NotificationSound) obj).saveSettings(disableSound);
		}
	}
}
