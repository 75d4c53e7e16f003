/*
 * Routes a click to one of several screens, using the action code fixed at construction. Code 0
 * opens the Fajr number picker on the adjust-prayer-time screen. Codes 1 and 3 close the language
 * and Quran screens, code 2 broadcasts a stop intent from the Para screen, and any other code
 * hands the click to TasbihActivity.handleClick. The target must be the screen type that its code
 * casts to, or onClick throws ClassCastException.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import com.renralin.namozvaqti.screen.AdjustPrayerTimeActivity;
import com.renralin.namozvaqti.screen.LanguageActivity;
import com.renralin.namozvaqti.screen.ParaActivity;
import com.renralin.namozvaqti.screen.QuranActivity;
import com.renralin.namozvaqti.screen.TasbihActivity;

public final class ActionClickListener
  implements View.OnClickListener
{
	public final int action;
	public final Object target;

	public ActionClickListener(androidx.appcompat.app.AppCompatActivity activity, int code) {
		this.action = code;
		this.target = activity;
	}

	@Override
	public final void onClick(View view) {
		switch (action) {
			case 0: {
				Object object = target;
				object = ((AdjustPrayerTimeActivity) object);
				final String prayerKey = "Fajr";
				((AdjustPrayerTimeActivity) object).showNumberPicker(prayerKey);
				break;
			}
			case 1: {
				Object object = target;
				((LanguageActivity) object).finish();
				break;
			}
			case 2: {
				Object object = target;
				// The local is reused to hold the intent, and the sender is cast straight from
				// target.
				object = new Intent("com.google.firebase.stop");
				((ParaActivity) target).sendBroadcast(((Intent) object));
				break;
			}
			case 3: {
				Object object = target;
				((QuranActivity) object).finish();
				break;
			}
			default: {
				final Object object = target;
				TasbihActivity.handleClick(((TasbihActivity) object), view);
				break;
			}
		}
	}
}
