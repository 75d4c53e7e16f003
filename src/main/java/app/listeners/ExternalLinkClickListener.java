package app.listeners;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.renralin.namozvaqti.screen.SplashActivity;

/**
 * Positive-button handler for the link dialogs. What owner must be depends on kind: an
 * AdMenuAdapter for kind 0, a SplashActivity otherwise. A mismatch throws ClassCastException when
 * the button is pressed.
 */
public final class ExternalLinkClickListener implements DialogInterface.OnClickListener {
   // 0: opens an app link from the menu adapter, otherwise: opens the url from the splash screen
   public final int kind;
   public final String link;

   public ExternalLinkClickListener(Object owner, String link, int kind) {
      super();
      this.kind = kind;
      this.owner = owner;
      this.link = link;
   }

   public final Object owner;

   @Override
   public final void onClick(DialogInterface dialog, int id) {
      switch (kind) {
      case 0x0:
         {
            final AdMenuAdapter adapter = (AdMenuAdapter) this.owner;
            dialog.cancel();
            final Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            // NEW_TASK lets the start succeed even when adapter.context is not an Activity.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.context.startActivity(launchIntent);
         }
      break;
      default:
        final Activity activity = (SplashActivity) this.owner;
        final String url = this.link;
        // The dialog is cancelled before the launch, so it is already gone if the launch throws;
        // then the system's chooser opens the link, and says so when no app can.
        dialog.cancel();

        try {
           Intent appStoreIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
           activity.startActivity(appStoreIntent);
        } catch (ActivityNotFoundException e) {
           Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
           activity.startActivity(Intent.createChooser(webIntent, null));
        }
        break;
     }
   }
}
