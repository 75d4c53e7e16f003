package app.listeners;

import android.view.View;

import com.renralin.namozvaqti.screen.ParaActivity;

/**
 * pos, the surah number, is fixed when the listener is built; the para where that surah begins
 * opens.
 */
public final class SurahClickListener implements View.OnClickListener {
   public final HomeAdapter adapter;
   public final int pos;

   @Override
   public final void onClick(View v) {
      HomeAdapter adapter = this.adapter;
      int pos = this.pos;
      ParaActivity.startSurah(adapter.context, pos);
   }

   public SurahClickListener(HomeAdapter adapter, int pos) {
      super();
      this.adapter = adapter;
      this.pos = pos;
   }
}
