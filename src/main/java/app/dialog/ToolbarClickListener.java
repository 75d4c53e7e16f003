/*
 * Runs toolbar and sheet clicks for several screens, picked by an integer code the way
 * ActionClickListener does. Codes 0 to 4 dismiss a bottom sheet, open the suggestion screen from
 * the about screen, or close one of three activities. Any other code toggles a bookmark for the
 * surah shown on the current pager page: it inserts a row into the bookmark table or deletes
 * matching rows, and swaps the bookmark icon. The activity's bookmarked flag decides which is
 * done, and this listener never changes that flag.
 */
package app.dialog;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import com.renralin.namozvaqti.AppIslam;
import com.renralin.namozvaqti.R;
import com.renralin.namozvaqti.model.Surah;
import com.renralin.namozvaqti.screen.AboutActivity;
import com.renralin.namozvaqti.screen.DuaRootActivity;
import com.renralin.namozvaqti.screen.ParaActivity;
import com.renralin.namozvaqti.screen.QiblaActivity;
import com.renralin.namozvaqti.screen.SuggestionActivity;
import com.renralin.namozvaqti.screen.SurahActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import app.databinding.ActivitySurahBinding;
import app.db.QuranDbHelper;
import preferences.PreferenceHelper;

public final class ToolbarClickListener implements View.OnClickListener {
    
    /**
     * Picks the switch branch; a target whose type differs from the one that branch casts to
     * throws ClassCastException on click.
     */
    public final int action;
    public final Object target;
    
    public ToolbarClickListener(final Object target, final int action) {
        this.action = action;
        this.target = target;
    }
    
    public final void onClick(final View view) {
        switch (this.action) {
            case 4: {
                final QiblaActivity qiblaActivity = (QiblaActivity)this.target;
                qiblaActivity.finish();
                return;
            }
            case 3: {
                final ParaActivity paraActivity = (ParaActivity)this.target;
                paraActivity.finish();
                return;
            }
            case 2: {
                final com.renralin.namozvaqti.screen.DuaRootActivity duaRootActivity = (DuaRootActivity)this.target;
                duaRootActivity.finish();
                return;
            }
            case 1: {
                final AboutActivity aboutActivity = (AboutActivity)this.target;
                try {
                    final PackageManager packageManager = aboutActivity.getPackageManager();
                    // Throws NameNotFoundException when that package is absent; the catch then
                    // starts the same suggestion screen with no package set.
                    packageManager.getPackageInfo("com.facebook.katana", 0);
                    final Intent intent = new Intent(aboutActivity, SuggestionActivity.class);
                    intent.setPackage("com.facebook.katana");
                    aboutActivity.startActivity(intent);
                }
                catch (Exception ex) {
                    aboutActivity.startActivity(new Intent(aboutActivity, SuggestionActivity.class));
                }
                return;
            }
            case 0: {
                ((BottomSheetDialog)this.target).dismiss();
                return;
            }
            default: {
                final SurahActivity surahActivity = (SurahActivity)this.target;
                final ArrayList list = surahActivity.surahList;
                // The pager's current index picks the surah, so surahList must hold one entry per
                // page in page order; an index at or past the list size throws
                // IndexOutOfBoundsException.
                Surah surah = (Surah) list.get(surahActivity.binding.qPager.getCurrentItem());
                // Language comes from shared preferences, "uz" when unset, and is stored on the
                // surah so the inserted row records it.
                surah.setLanguage(PreferenceHelper.getPreferences(AppIslam.Companion.getAppContext()).getString("LANGUAGE", "uz"));
                final Surah surah2 = surah;
                // A false flag inserts a new bookmark row; a true flag deletes one.
                if (!surahActivity.bookmarked) {
                    final SQLiteDatabase writableDatabase = new QuranDbHelper(surahActivity).getWritableDatabase();
                    final ContentValues contentValues = new ContentValues();
                    contentValues.put("post_id", surah2.getId());
                    String s = "name";
                    contentValues.put(s, surah2.getName());
                    s = "arabic";
                    contentValues.put(s, surah2.getArabic());
                    s = "revelation";
                    contentValues.put(s, surah2.getRevelation());
                    // One boxed zero fills verse, start and end, so a bookmark made here holds 0
                    // in all three columns.
                    final Integer i = 0;
                    contentValues.put("verse", i);
                    contentValues.put("start", i);
                    contentValues.put("end", i);
                    contentValues.put("language", surah2.getLanguage());
                    s = "Bookmark";
                    // insertOrThrow throws SQLException instead of returning -1 when the insert
                    // fails, so the icon change below is skipped in that case; on success it
                    // returns the new row id, logged under the Bookmark tag.
                    final long insertOrThrow = writableDatabase.insertOrThrow("bookmark", null, contentValues);
                    final StringBuilder sb = new StringBuilder();
                    sb.append("ID ");
                    sb.append(insertOrThrow);
                    Log.d(s, sb.toString());
                    writableDatabase.close();
                    final ActivitySurahBinding binding = surahActivity.binding;
                    binding.bookmarkButton.setImageResource(R.drawable.ic_baseline_bookmark_24);
                }
                else {
                    final ActivitySurahBinding binding2 = surahActivity.binding;
                    // The outline icon is set before the delete runs, so it changes even if the
                    // delete then fails.
                    binding2.bookmarkButton.setImageResource(R.drawable.ic_baseline_bookmark_border_24);
                    final QuranDbHelper helper = new QuranDbHelper(surahActivity);
                    final int id = surah2.getId();
                    final String language = surahActivity.language;
                    final SQLiteDatabase writableDatabase2 = helper.getWritableDatabase();
                    final StringBuilder sb2 = new StringBuilder();
                    sb2.append("DELETE FROM ");
                    sb2.append("bookmark");
                    sb2.append(" WHERE ");
                    sb2.append(" post_id");
                    sb2.append(" = ");
                    sb2.append(id);
                    sb2.append(" AND ");
                    sb2.append("language");
                    sb2.append(" = ?");
                    // The id is joined into the SQL text while language is bound through the ?
                    // placeholder; e.g. id 2 and language "uz" delete every row with post_id 2 and
                    // language "uz", duplicates included.
                    writableDatabase2.execSQL(sb2.toString(), new Object[] { language });
                    writableDatabase2.close();
                }
                return;
            }
        }
    }
}
