/*
 * Saves the calculation method picked in a radio group as an integer code under CALCULATION in the
 * SALAT_DATA preferences. It writes through the context held by the screen's GeocoderFactory.
 */
package app.listeners2;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.renralin.namozvaqti.R;
import com.renralin.namozvaqti.screen.PrayerTimeActivity;

import app.prayer.GeocoderFactory;

public final class CalculationMethodListener
  implements RadioGroup.OnCheckedChangeListener
{
	public final PrayerTimeActivity activity;

	public CalculationMethodListener(PrayerTimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		PrayerTimeActivity prayerTimeActivity = activity;
		GeocoderFactory geocoderFactory = prayerTimeActivity.getGeocoderFactory();
		// Code 2 is the fallback for any id not listed below, including -1 when the group's check
		// is cleared. For example, the Kuwait button stores 7 and MWL stores 0.
		int i = 2;
		if (checkedId == R.id.dubai) {
			i = 4;
		} else if (checkedId == R.id.egyptian) {
			i = 1;
		} else if (checkedId == R.id.kuwait) {
			i = 7;
		} else if (checkedId == R.id.msc) {
			i = 5;
		} else if (checkedId == R.id.mwl) {
			i = 0;
		} else if (checkedId == R.id.na) {
			i = 6;
		} else if (checkedId == R.id.qatar) {
			i = 8;
		} else if (checkedId == R.id.singapur) {
			i = 9;
		} else if (checkedId == R.id.umm_al_qura) {
			i = 3;
		}

		SharedPreferences sharedPref = geocoderFactory.context.getSharedPreferences("SALAT_DATA", Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedBuild = sharedPref.edit();
		sharedBuild.putInt("CALCULATION", i);
		// apply() updates the in-memory preferences at once and writes to disk in the background.
		sharedBuild.apply();
	}
}
