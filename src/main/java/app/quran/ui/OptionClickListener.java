/*
 * Settings click handler with three behaviors selected by kind. Kind 0 launches the language
 * activity through settingsLauncher, and kind 1 starts the style activity directly. Every other
 * kind calls show(0) on a Notifier built for the hosting activity.
 */
package app.quran.ui;

import android.content.Intent;
import android.view.View;


import app.dialog.Notifier;

public final class OptionClickListener implements android.view.View.OnClickListener
{
    public final com.renralin.namozvaqti.screen.layout.Settings settings;
    public final int kind;

    public OptionClickListener(com.renralin.namozvaqti.screen.layout.Settings settings, int kind)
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
                com.renralin.namozvaqti.screen.layout.Settings settings = this.settings;
                // Only the language screen goes through the fragment's launcher, so whatever
                // handling that launcher has applies to it; the style screen is started plainly.
                settings.settingsLauncher.launch(new Intent(settings.requireContext(), com.renralin.namozvaqti.screen.LanguageActivity.class),
                                                 null);
                break;
            }
            case 1: {
                settings.startActivity(new Intent(settings.requireContext(), com.renralin.namozvaqti.screen.StyleActivity.class));
                break;
            }
            default: {
                com.renralin.namozvaqti.screen.layout.Settings settings = this.settings;
                (new Notifier(settings.requireActivity())).show(0);
                break;
            }
        }
    }
}
