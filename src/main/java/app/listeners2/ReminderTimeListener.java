/*
 * Maps the checked radio button to a reminder lead of 0, 5, 10 or 15 and saves it through
 * saveNotificationTime. Any other id saves nothing.
 */
package app.listeners2;

import android.widget.RadioGroup;

import com.renralin.namozvaqti.R;
import com.renralin.namozvaqti.screen.NotificationTimeActivity;

public final class ReminderTimeListener
  implements RadioGroup.OnCheckedChangeListener
{
	public final NotificationTimeActivity activity;

	public ReminderTimeListener(NotificationTimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		NotificationTimeActivity notificationTimeActivity = activity;
		int defaultValue = NotificationTimeActivity.DEFAULT_VALUE;
		// The nested checks test zero, five, ten and fifteen in turn. For example, the ten button
		// fails the first two tests and saves 10.
		if (checkedId != R.id.zero) {
			if (checkedId != R.id.five) {
				if (checkedId != R.id.ten) {
					if (checkedId == R.id.fifteen) {
						notificationTimeActivity.saveNotificationTime(15);
					}
				} else {
					notificationTimeActivity.saveNotificationTime(10);
				}
			} else {
				notificationTimeActivity.saveNotificationTime(5);
			}
		} else {
			defaultValue = 0;
			notificationTimeActivity.saveNotificationTime(defaultValue);
		}
	}
}
