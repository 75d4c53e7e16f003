/*
 * Click handler for the settings fragment whose kind picks the destination: kind 0 starts the
 * suggestion activity directly, while any other kind launches the city activity through the
 * fragment's settingsLauncher instead of startActivity.
 */
package app.quran.ui;

import android.content.Intent;
import android.view.View;


public final class NavigationClickListener implements android.view.View.OnClickListener
{
    public final com.renralin.namozvaqti.screen.layout.Settings settings;
    public final int kind;

    public NavigationClickListener(com.renralin.namozvaqti.screen.layout.Settings settings, int kind) {
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public final void onClick(View view)
    {
        // The default branch is written first, but the switch still matches case 0 before falling
        // back to it.
        switch (kind)
        {
            default: {
                com.renralin.namozvaqti.screen.layout.Settings settings = this.settings;
                settings.settingsLauncher.launch(new Intent(settings.requireContext(), com.renralin.namozvaqti.screen.CityActivity.class),
                                                 null);
                break;
            }
            case 0: {
                settings.startActivity(new Intent(settings.requireActivity(), com.renralin.namozvaqti.screen.SuggestionActivity.class));
                break;
            }
        }
    }
}
