/*
 * Opens the surah screen for the tapped list row. It passes the adapter's context and language
 * together with the position that was fixed when the listener was built.
 */
package app.listeners;

import android.view.View;

import com.renralin.namozvaqti.screen.SurahActivity;

public final class SurahNavClickListener implements View.OnClickListener {
   public final SurahListAdapter adapter;
   public final int pos;

   @Override
   public final void onClick(View v) {
      SurahListAdapter adapter = this.adapter;
      int pos = this.pos;
      SurahActivity.launcher.start(adapter.context, pos, adapter.language);
   }

   public SurahNavClickListener(SurahListAdapter adapter, int pos) {
      super();
      this.adapter = adapter;
      this.pos = pos;
   }
}
