package app.listeners;

import android.view.View;
import android.widget.EditText;

import app.dialog.SearchController;
import com.renralin.namozvaqti.R;
import com.renralin.namozvaqti.model.City;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * kind 0 needs a CityAdapter and a City. Any other kind needs the search BottomSheetDialog and
 * its SearchController.
 */
public final class SearchClickListener implements View.OnClickListener {
   // 0: selects a city, otherwise: runs the search from the search sheet
   public final int kind;
   public final Object owner;
   public final Object target;

   public SearchClickListener(Object owner, Object target, int kind) {
      super();
      this.kind = kind;
      this.owner = owner;
      this.target = target;
}
   @Override
   public final void onClick(View view) {
      switch (kind) {
      case 0x0:
      {
      CityAdapter adapter = (CityAdapter)this.owner;
      City city = (City)this.target;
      adapter.getListener().onCitySelected(city);
      break;
      }
      default:
      {
      BottomSheetDialog searchSheetDialog = (BottomSheetDialog)this.owner;
      SearchController controller = (SearchController)this.target;
      EditText searchText = (EditText)searchSheetDialog.findViewById(R.id.search_text);
      // If search_text is missing, String.valueOf turns the null into the text "null", which is
      // then searched as text.
      CharSequence text = searchText != null ? searchText.getText() : null;
      String searchTxt = String.valueOf(text);
      boolean notEmpty = searchTxt.length() > 0;
      if (notEmpty) {
          // a number searches by position, anything else by text
          try {
              controller.searchByNumber(Integer.parseInt(searchTxt));
          } catch (Exception e) {
              controller.searchByText(searchTxt);
          }
      } else {
          searchTxt = "";
          controller.searchByText("");
    }
      // The stored query is the text that was searched; empty input stores "".
      controller.query = searchTxt;
      controller.hideKeyboard((EditText)searchSheetDialog.findViewById(R.id.search_text));
      break;
      }
   }
}
}
