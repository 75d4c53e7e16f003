/*
 * Switch listener that writes the switch's checked state under DARK_THEME in the private
 * APPLICATION_DATA preferences, then recreates the settings screen so the new theme takes effect.
 */
package app.quran.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.renralin.namozvaqti.screen.layout.Settings;

public final class DarkThemeListener implements CompoundButton.OnCheckedChangeListener
{
    public final Settings settings;

    public DarkThemeListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean state)
    {
        Settings settings = this.settings;
        SharedPreferences.Editor editor = settings.getPreferences()
                                                  .context
                                                  .getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE)
                                                  .edit();
        editor.putBoolean("DARK_THEME", state);
        // apply updates the in-memory preferences at once and writes to disk later, so the
        // reCreate call that follows already sees the new value.
        editor.apply();
        settings.reCreate();
    }
}
