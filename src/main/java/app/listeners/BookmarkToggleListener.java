/*
 * Toggles the bookmark of one Quran row when its icon is tapped, then redraws that icon. The
 * adapter's bookmarks store is the shared state, and the model's id is the key for both the toggle
 * and the recheck.
 */
package app.listeners;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.renralin.namozvaqti.R;
import com.renralin.namozvaqti.data.model.QPModel;

public final class BookmarkToggleListener implements View.OnClickListener {
   public final QuranAdapter adapter;
   public final QPModel model;
   public final ImageView icon;

   @Override
   public final void onClick(View v) {
      QuranAdapter adapter = this.adapter;
      QPModel model = this.model;
      ImageView icon = this.icon;
      // An id that is already bookmarked is removed and any other id is added, so two taps return
      // to the starting state.
      if (adapter.bookmarks.isBookmarked(model.getId())) {
         adapter.bookmarks.deleteBookmark(model.getId());
      } else {
         adapter.bookmarks.addBookmark(model.getId());
      }

      Resources resources = adapter.context.getResources();
      int iconRes;
      // The state is read back from the store rather than inverted locally, so the icon is filled
      // when bookmarked and bordered when not.
      if (adapter.bookmarks.isBookmarked(model.getId())) {
         iconRes = R.drawable.ic_baseline_bookmark_24;
      } else {
         iconRes = R.drawable.ic_baseline_bookmark_border_24;
      }

      icon.setImageDrawable(ResourcesCompat.getDrawable(resources, iconRes, null));
   }

   public BookmarkToggleListener(QuranAdapter adapter, QPModel model, ImageView icon) {
      super();
      this.adapter = adapter;
      this.model = model;
      this.icon = icon;
   }
}
