/*
 * Kind 0 builds a share sheet for one ayah. It assembles a plain text body from the QPModel,
 * inflates a themed BottomSheetDialog with sheet_share, and fills the Arabic, position and
 * translation views. It then wires the text size seek bars, the tajweed switch, the text and image
 * share buttons and a close control. The AyahRuleChecker taken from the adapter's shareSheet
 * supplies the context and the tajweed text that those listeners share. Any other kind reports the
 * navigation to the ad manager and opens the mosque screen.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import app.dialog.AyahRuleChecker;
import app.dialog.AyahToggleListener;
import app.dialog.BigTextSeekListener;
import app.dialog.SheetShowListener;
import app.dialog.ShareTextClickListener;
import app.dialog.SmallTextSeekListener;
import app.dialog.ToolbarClickListener;
import com.renralin.namozvaqti.R;
import com.renralin.namozvaqti.data.model.QPModel;
import com.renralin.namozvaqti.screen.MosqueActivity;
import com.renralin.namozvaqti.screen.layout.Home;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.Objects;

public final class ShareClickListener implements View.OnClickListener {
   // 0: shows the ayah share sheet, otherwise: opens the mosque screen
   public final int kind;
   /**
    * The casts follow kind: owner is a QuranAdapter for kind 0 and a Home otherwise, and target is
    * the QPModel or the hosting FragmentActivity.
    */
   public final Object owner;
   public final Object target;

   @Override
   public final void onClick(View v) {
      switch (kind) {
        case 0: {
            QuranAdapter adapter = (QuranAdapter) owner;
            QPModel model = (QPModel) target;
            StringBuilder builder = new StringBuilder();
            builder.append(adapter.context.getResources().getString(R.string.surah));
            builder.append(": ");
            builder.append(model.getSurah());
            builder.append(", ");
            builder.append(adapter.context.getResources().getString(R.string.ayat));
            builder.append(": ");
            builder.append(model.getAyat());
            builder.append("\n\n");
            // For surah 2, ayah 255 the text so far is "<surah label>: 2, <ayat label>: 255", a
            // blank line, then the Arabic. bodyStr appends another blank line, the meaning label,
            // " :  " and the translation, and it is handed to the text share listener.
            String note = builder.append(model.getArabic()).toString();
            String bodyStr = note + "\n\n" + adapter.context.getResources().getString(R.string.meaning) + " :  " + model.getTranslation();
            AyahRuleChecker bottomset = (AyahRuleChecker) adapter.shareSheet.getValue();
            String arabic = model.getArabic();
            String translation = model.getTranslation();
            StringBuilder sb = new StringBuilder();
            sb.append(model.getName());
            sb.append(", ayah ");
            sb.append(model.getAyat());
            // The heading shown on the sheet is the model's name and ayah number, for example
            // "<name>, ayah 255".
            String ayatNo = sb.toString();
            Context context = bottomset.context;
            // The dark theme flag is read from the private APPLICATION_DATA preferences and
            // defaults to the light sheet style when the key is absent.
            boolean darkTheme = context.getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE).getBoolean("DARK_THEME", false);
            context = bottomset.context;
            int theme;
            if (darkTheme) {
                theme = R.style.bottomSheetDark;
            } else {
                theme = R.style.bottomSheet;
            }

            BottomSheetDialog sheet = new BottomSheetDialog(context, theme);
            sheet.setContentView(R.layout.sheet_share);
            TextView arabicView = (TextView) sheet.findViewById(R.id.arabic);
            TextView ayatPosView = (TextView) sheet.findViewById(R.id.ayat_pos);
            if (ayatPosView != null) {
                ayatPosView.setText(ayatNo);
            }

            TextView translationView = (TextView) sheet.findViewById(R.id.translation);
            View tajweedView = sheet.findViewById(R.id.taj_weed);
            // The layout must contain the tajweed switch and the render view, and requireNonNull
            // throws a NullPointerException if either is missing. The other views are optional and
            // are skipped when null.
            Objects.requireNonNull(tajweedView);
            SwitchMaterial tajweedSwitch = (SwitchMaterial) tajweedView;
            context = bottomset.context;
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            boolean showTajweed;
            // The switch is shown only on API 24 and above, and only when the default preference
            // TAJWEED is true or unset; below API 24 it is always hidden.
            if (Build.VERSION.SDK_INT >= 24) {
                showTajweed = preferences.getBoolean("TAJWEED", true);
            } else {
                showTajweed = false;
            }

            int visibility;
            if (showTajweed) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }

            tajweedSwitch.setVisibility(visibility);
            if (arabicView != null) {
                CharSequence arabicText = arabic;
                // The switch has just been inflated, so its checked state here comes from the
                // layout. Only when it is checked does the Arabic go through checkText.
                if (tajweedSwitch.isChecked()) {
                    arabicText = bottomset.checkText(arabic);
                }

                arabicView.setText(arabicText);
            }

            if (translationView != null) {
                translationView.setText(translation);
            }

            sheet.setOnShowListener(new SheetShowListener(bottomset));
            SeekBar arabicSeek = (SeekBar) sheet.findViewById(R.id.arabic_seek);
            if (arabicSeek != null) {
                arabicSeek.setOnSeekBarChangeListener(new BigTextSeekListener(arabicView));
            }

            SeekBar translationSeek = (SeekBar) sheet.findViewById(R.id.translation_seek);
            if (translationSeek != null) {
                translationSeek.setOnSeekBarChangeListener(new SmallTextSeekListener(translationView));
            }

            // Later switch changes go to AyahToggleListener, which receives the original Arabic
            // string rather than the text currently displayed.
            tajweedSwitch.setOnCheckedChangeListener(new AyahToggleListener(arabicView, bottomset, arabic));
            View renderView = sheet.findViewById(R.id.render);
            Objects.requireNonNull(renderView);
            LinearLayout render = (LinearLayout) renderView;
            Button shareText = (Button) sheet.findViewById(R.id.share_txt);
            if (shareText != null) {
                ShareTextClickListener textListener = new ShareTextClickListener(bodyStr, bottomset);
                shareText.setOnClickListener(textListener);
            }

            Button shareImage = (Button) sheet.findViewById(R.id.share_img);
            if (shareImage != null) {
                // Image sharing gets the render layout and kind 1.
                ShareImageClickListener imageListener = new ShareImageClickListener(render, bottomset, 1);
                shareImage.setOnClickListener(imageListener);
            }

            TextView closeView = (TextView) sheet.findViewById(R.id.closet);
            if (closeView != null) {
                // Clips the close view's drawing to its outline, so a shaped background also
                // shapes the view itself.
                closeView.setClipToOutline(true);
                closeView.setOnClickListener(new ToolbarClickListener(sheet, 0));
            }

            sheet.show();
            break;
        }
        default: {
            Home homeInst = (Home) owner;
            Activity mosqueActivity = (FragmentActivity) target;

            // The ad manager is told of the navigation before the mosque screen starts.
            homeInst.adManager.onNavigated(homeInst.requireActivity(), 0, "");

            mosqueActivity.startActivity(new Intent(mosqueActivity, MosqueActivity.class));
            break;
        }
      }
   }

   public ShareClickListener(Object owner, Object target, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.target = target;
   }
}
