/*
 * Click handler whose action is fixed by kind at construction: kind 0 opens the prayer-time
 * adjustment activity from the settings fragment, and any other kind changes the stored primary
 * color.
 */
package app.quran.ui;

import android.content.Intent;
import android.view.View;


public final class AdjustTimeClickListener implements android.view.View.OnClickListener
{
    public final com.renralin.namozvaqti.screen.layout.Settings settings;
    public final int kind;

    public AdjustTimeClickListener(com.renralin.namozvaqti.screen.layout.Settings settings, int kind)
    {
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public final void onClick(View view)
    {
        switch (kind)
        {
            case 0: {
                settings.startActivity(new Intent(settings.requireContext(), com.renralin.namozvaqti.screen.AdjustPrayerTimeActivity.class));
                break;
            }
            default: {
                com.renralin.namozvaqti.screen.layout.Settings settings = this.settings;
                // The color is saved before reCreate is called, so the rebuilt screen reads the
                // new value.
                settings.getPreferences().setPrimaryColor(1);
                settings.reCreate();
                break;
            }
        }
    }
}
