package app.listeners;

import android.view.View;

import com.renralin.namozvaqti.model.SearchModel;
import com.renralin.namozvaqti.screen.ParaActivity;

/**
 * Opens the para where the result's surah begins (model.getPos(), its first ayah), not by row
 * position.
 */
public final class SearchSurahClickListener implements View.OnClickListener {
   public final SearchResultAdapter adapter;
   public final SearchModel model;

   public SearchSurahClickListener(SearchResultAdapter adapterParam, SearchModel modelParam) {
      super();
      this.adapter = adapterParam;
      this.model = modelParam;
   }

   @Override
   public final void onClick(View view) {
      SearchResultAdapter adapter = this.adapter;
      SearchModel model = this.model;
      ParaActivity.start(adapter.context, model.getPos());
   }
}
