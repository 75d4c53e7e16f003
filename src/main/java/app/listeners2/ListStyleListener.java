/*
 * Checking the list option unchecks the other style button and saves LAYOUT_STYLE 1 in
 * APPLICATION_DATA. Unchecking it does nothing.
 */
package app.listeners2;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.renralin.namozvaqti.screen.StyleActivity;

import app.databinding.OptionsBinding;

public final class ListStyleListener
  implements CompoundButton.OnCheckedChangeListener
{
	public final StyleActivity activity;

	public ListStyleListener(StyleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		Object obj = activity;
		if (isChecked) {
			OptionsBinding optionsBinding = ((StyleActivity) obj).binding;
			// The other button's listener fires with isChecked false. GridStyleListener ignores
			// false, so the pair does not loop.
			optionsBinding.firstButton.setChecked(false);
			SharedPreferences sharedPref = activity.getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sharedPref.edit();
			edit.putInt("LAYOUT_STYLE", 1);
			edit.apply();
		}

	}
}
