/*
 * Saves the chosen language code under LANGUAGE in the default preferences, then recreates the
 * screen so it is redrawn.
 */
package app.listeners2;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.renralin.namozvaqti.R;
import com.renralin.namozvaqti.screen.LanguageActivity;

public final class LanguageChangeListener
  implements RadioGroup.OnCheckedChangeListener
{
	public final LanguageActivity activity;

	public LanguageChangeListener(LanguageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		LanguageActivity languageActivity = activity;
		String language;
		if (checkedId == R.id.english) {
			language = "en";
		} else if (checkedId == R.id.russian) {
			language = "ru";
		} else {
			// Any id other than English or Russian falls back to uz, including -1 when the check
			// is cleared.
			language = "uz";
		}

		SharedPreferences.Editor editor = androidx.preference.PreferenceManager.getDefaultSharedPreferences(languageActivity).edit();
		editor.putString("LANGUAGE", language);
		editor.apply();
		// recreate() runs after apply(), which has already updated the in-memory value the new
		// instance reads.
		languageActivity.recreate();
	}
}
