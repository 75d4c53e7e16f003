package app.listeners;

import android.view.View;

import com.renralin.namozvaqti.model.SearchModel;
import com.renralin.namozvaqti.screen.SurahActivity;

/**
 * Opens the result's surah by model.getSurah(), not by row position. Like the other search and
 * home listeners, it passes an empty third argument.
 */
public final class SearchSurahClickListener implements View.OnClickListener {
   public final QuranAdapter2 adapter;
   public final SearchModel model;

   public SearchSurahClickListener(QuranAdapter2 adapterParam, SearchModel modelParam) {
      super();
      this.adapter = adapterParam;
      this.model = modelParam;
   }

   @Override
   public final void onClick(View view) {
      QuranAdapter2 adapter = this.adapter;
      SearchModel model = this.model;
      SurahActivity.launcher.start(adapter.context, model.getSurah(), "");
   }
}
