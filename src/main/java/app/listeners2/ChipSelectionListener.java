package app.listeners2;

import android.content.Context;
import com.renralin.namozvaqti.R;
import com.renralin.namozvaqti.screen.PrayerTimeActivity;
import com.google.android.material.chip.ChipGroup;

/**
 * Madhab chips: stores SALAT_DATA MADHAB, true (Shafi, the default) unless the Hanafi chip is checked.
 */
public final class ChipSelectionListener
  implements ChipGroup.OnCheckedChangeListener
{
	public final PrayerTimeActivity activity;

	public ChipSelectionListener(PrayerTimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(ChipGroup group, int checkedId) {
		activity.getSharedPreferences("SALAT_DATA", Context.MODE_PRIVATE).edit().putBoolean("MADHAB", checkedId != R.id.hanafi).apply();
	}
}
