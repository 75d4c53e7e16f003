/*
 * Toggles the bookmark of a search result when its icon is tapped and redraws that icon. The steps
 * match the Quran row toggle, but the adapter's bookmarks store is keyed by the result's getPos()
 * value instead of an id.
 */
package app.listeners;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.renralin.namozvaqti.R;
import com.renralin.namozvaqti.model.SearchModel;

public final class SearchBookmarkListener implements View.OnClickListener {
   public final SearchResultAdapter adapter;
   public final SearchModel model;
   public final ImageView icon;

   @Override
   public final void onClick(View v) {
      SearchResultAdapter adapter = this.adapter;
      SearchModel model = this.model;
      ImageView icon = this.icon;
      // A bookmarked position is deleted and any other is added. The second isBookmarked call
      // reads the state after the change, and the icon follows it: filled when bookmarked,
      // bordered otherwise.
      if (adapter.bookmarks.isBookmarked(model.getPos())) {
         adapter.bookmarks.deleteBookmark(model.getPos());
      } else {
         adapter.bookmarks.addBookmark(model.getPos());
      }

      Resources resources = adapter.context.getResources();
      int iconRes;
      if (adapter.bookmarks.isBookmarked(model.getPos())) {
         iconRes = R.drawable.ic_baseline_bookmark_24;
      } else {
         iconRes = R.drawable.ic_baseline_bookmark_border_24;
      }

      icon.setImageDrawable(ResourcesCompat.getDrawable(resources, iconRes, null));
   }

   public SearchBookmarkListener(SearchResultAdapter adapter, SearchModel model, ImageView icon) {
      super();
      this.adapter = adapter;
      this.model = model;
      this.icon = icon;
   }
}
