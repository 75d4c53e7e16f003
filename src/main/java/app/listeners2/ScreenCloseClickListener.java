/*
 * Handles close-style clicks for several screens, using the action code fixed at construction.
 * Codes 0, 1, 3 and 4 finish the adjust-prayer-time, hadith root, style and tasbih screens, and
 * any other code finishes the Xiaomi device screen. Code 2 instead toggles Para playback by
 * broadcast and swaps the play/pause icon. The target must be the type its code casts to.
 */
package app.listeners2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.renralin.namozvaqti.R;
import com.renralin.namozvaqti.screen.AdjustPrayerTimeActivity;
import com.renralin.namozvaqti.screen.HadithRootActivity;
import com.renralin.namozvaqti.screen.ParaActivity;
import com.renralin.namozvaqti.screen.StyleActivity;
import com.renralin.namozvaqti.screen.TasbihActivity;
import com.renralin.namozvaqti.screen.XiaomiDeviceActivity;

import app.databinding.ParaBinding;

public final class ScreenCloseClickListener
  implements View.OnClickListener
{
	public final int action;
	public final Object target;

	public ScreenCloseClickListener(androidx.appcompat.app.AppCompatActivity activity, int code) {
		this.action = code;
		this.target = activity;
	}

	@Override
	public final void onClick(View view) {
		Object object = this;
		Intent intent;
		switch (action) {
			case 0: {
				object = target;
				((AdjustPrayerTimeActivity) target).finish();
				break;
			}
			case 1: {
				object = target;
				((HadithRootActivity) target).finish();
				break;
			}
			case 2: {
				object = target;
				ParaBinding binding = ((ParaActivity) object).binding;
				ImageView imageView = binding.playPause;
				Resources resources = ((ParaActivity) object).getResources();
				int drawableId;
				// Toggle playback and show the icon for the next action
				if (((ParaActivity) target).getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE).getBoolean("PLAYING", false)) {
					intent = new Intent("com.google.firebase.pause");
					((ParaActivity) target).sendBroadcast(intent);
					drawableId = R.drawable.ic_play_arrow;
				} else {
					intent = new Intent("com.google.firebase.resume");
					((ParaActivity) target).sendBroadcast(intent);
					drawableId = R.drawable.ic_pause;
				}
				// A null theme is passed, so the drawable is loaded without theme attributes.
				imageView.setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(resources, drawableId, null));
				break;
			}
			case 3: {
				object = target;
				((StyleActivity) target).finish();
				break;
			}
			case 4: {
				object = target;
				((TasbihActivity) target).finish();
				break;
			}
			// Any other code lands here, including negative codes and codes above 4.
			default: {
				object = target;
				((XiaomiDeviceActivity) target).finish();
			}
		}
	}
}
