package app.listeners;

import android.view.View;

import com.renralin.namozvaqti.screen.ParaActivity;

public final class PositionClickListener implements View.OnClickListener {
   public final SearchResultAdapter adapter;
   public final int pos;

   @Override
   public final void onClick(View v) {
      SearchResultAdapter adapter = this.adapter;
      int pos = this.pos;
      // pos indexes adapter.items as they are at click time. If the list shrank since binding, get
      // throws IndexOutOfBoundsException. The para opened holds the item's getPos() ayah, not pos itself.
      ParaActivity.start(adapter.context, adapter.items.get(pos).getPos());
   }

   public PositionClickListener(SearchResultAdapter adapter, int pos) {
      super();
      this.adapter = adapter;
      this.pos = pos;
   }
}
