package app.listeners;

import android.view.View;

import com.renralin.namozvaqti.screen.SurahActivity;

/**
 * pos is fixed when the listener is built. Unlike SurahNavClickListener, the launch passes an
 * empty string rather than a language.
 */
public final class SurahClickListener implements View.OnClickListener {
   public final HomeAdapter adapter;
   public final int pos;

   @Override
   public final void onClick(View v) {
      HomeAdapter adapter = this.adapter;
      int pos = this.pos;
      SurahActivity.launcher.start(adapter.context, pos, "");
   }

   public SurahClickListener(HomeAdapter adapter, int pos) {
      super();
      this.adapter = adapter;
      this.pos = pos;
   }
}
