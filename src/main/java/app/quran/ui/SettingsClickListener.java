/*
 * Settings click handler chosen by kind. Kind 0 opens the system app-details settings page for
 * this app's package, in a new task kept out of history and recents. Any other kind calls show(1)
 * on a Notifier built for the hosting activity.
 */
package app.quran.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;


import app.dialog.Notifier;

import com.renralin.namozvaqti.screen.layout.Settings;

public final class SettingsClickListener implements android.view.View.OnClickListener
{
    public final Settings settings;
    public final int kind;

    public SettingsClickListener(Settings settings, int kind)
    {
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public final void onClick(View arg)
    {
        switch (kind)
        {
            case 0: {
                try
                {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.addCategory("android.intent.category.DEFAULT");
                    // The package: URI names which app's details page the system settings screen
                    // opens.
                    intent.setData(Uri.parse("package:" + settings.requireContext().getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 0x1000 0000
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY); // 0x4000 0000
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS); // 0x80 0000
                    settings.requireContext().startActivity(intent);
                }
                catch (Exception e)
                {
                    // Any failure to start the settings screen, such as no activity handling the
                    // action, is only logged, so the click then has no visible effect.
                    e.printStackTrace();
                }
                break;
            }
            default: {
                com.renralin.namozvaqti.screen.layout.Settings settings = this.settings;
                (new Notifier(settings.requireActivity())).show(1);
                break;
            }
        }
    }
}
