package app.listeners2;

import com.renralin.namozvaqti.screen.PrayerTimeActivity;
import com.google.android.material.chip.ChipGroup;

/**
 * Only keeps the PrayerTimeActivity it was created with.
 */
public final class ChipSelectionListener
  implements ChipGroup.c_2
{
	public final PrayerTimeActivity activity;

	public ChipSelectionListener(PrayerTimeActivity activity) {
		this.activity = activity;
	}
}
