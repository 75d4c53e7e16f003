/*
 * Runs one click action picked by an integer code fixed at construction, casting the stored target
 * to the type that code expects. Codes 0 to 5 do one of four things: dismiss a bottom sheet, open
 * an external link from the about screen, close one of three activities, or open the city screen
 * from the prayer-times fragment. A target of the wrong type is not caught when the listener is
 * built; it throws ClassCastException on the first click.
 */
package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.renralin.namozvaqti.screen.AboutActivity;
import com.renralin.namozvaqti.screen.CityActivity;
import com.renralin.namozvaqti.screen.SplashActivity;
import com.renralin.namozvaqti.screen.SurahActivity;
import com.renralin.namozvaqti.screen.TranslationActivity;
import com.renralin.namozvaqti.screen.layout.Salat;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import textfield.ClearTextEndIconDelegate;

public final class ActionClickListener implements View.OnClickListener {
    
    /**
     * Chosen once per instance, so one class can serve many buttons, each with its own code and
     * target.
     */
    public final int action;
    public final Object target;
    
    public ActionClickListener(final Object target, final int action) {
        this.action = action;
        this.target = target;
    }
    
    public final void onClick(final View view) {
        switch (this.action) {
            case 5: {
                final Salat salat = (Salat)this.target;
                // requireContext throws IllegalStateException if the fragment is detached when the
                // click arrives.
                salat.startActivity(new Intent(salat.requireContext(), CityActivity.class));
                return;
            }
            case 4: {
                final TranslationActivity translationActivity = (TranslationActivity)this.target;
                translationActivity.finish();
                return;
            }
            case 3: {
                final SurahActivity surahActivity = (SurahActivity)this.target;
                // The splash screen is started before finishing only when the NOTI extra is true;
                // a missing extra counts as false, and then the activity just finishes.
                if (surahActivity.getIntent().getBooleanExtra("NOTI", false)) {
                    surahActivity.startActivity(new Intent(surahActivity, SplashActivity.class));
                }
                surahActivity.finish();
                return;
            }
            case 2: {
                final CityActivity cityActivity = (CityActivity)this.target;
                cityActivity.finish();
                return;
            }
            case 1: {
                final AboutActivity aboutActivity = (AboutActivity)this.target;
                try {
                    // getPackageInfo throws NameNotFoundException when the named package is not
                    // installed, which jumps to the catch and opens the same link with no package
                    // restriction.
                    aboutActivity.getPackageManager().getPackageInfo("com.github.android", 0);
                    final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.app"));
                    // Restricts intent resolution to that single installed package.
                    intent.setPackage("com.github.android");
                    aboutActivity.startActivity(intent);
                }
                catch (Exception ex) {
                    aboutActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")));
                    Log.e("error", String.valueOf(ex));
                }
                return;
            }
            case 0: {
                final BottomSheetDialog dialog = (BottomSheetDialog)this.target;
                dialog.dismiss();
                return;
            }
            // Any action outside 0 to 5 treats target as a ClearTextEndIconDelegate. A null field means nothing
            // is cleared and the icon is not refreshed.
            default: {
                final ClearTextEndIconDelegate sp = (ClearTextEndIconDelegate)this.target;
                final EditText query = sp.editText;
                if (query != null) {
                    final Editable text = query.getText();
                    if (text != null) {
                        text.clear();
                    }
                    sp.refreshIcon();
                }
                return;
            }
        }
    }
}
