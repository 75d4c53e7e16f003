/*
 * Starts a search when the keyboard's search action fires in the search field, choosing a numeric
 * or a text search on the controller, then saves the query and hides the keyboard. Any other
 * editor action returns false, so the default handling goes ahead.
 */
package app.dialog;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.renralin.namozvaqti.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    
    public final BottomSheetDialog searchDialog;
    public final SearchController owner;
    
    public SearchEditorActionListener(final BottomSheetDialog searchDialog, final SearchController owner) {
        this.searchDialog = searchDialog;
        this.owner = owner;
    }
    
    public final boolean onEditorAction(TextView textView, final int actionId, final KeyEvent keyEvent) {
        final BottomSheetDialog searchDialog = this.searchDialog;
        final SearchController controller = this.owner;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            final View viewById = searchDialog.findViewById(R.id.search_text);
            final String value = ((EditText)viewById).getText().toString();
            final boolean b = value.length() > 0;
            if (b) {
                try {
                    // Input that parses as an int, e.g. "12", goes to searchByNumber; "12a" or a
                    // value beyond int range throws NumberFormatException and falls back to
                    // searchByText, as does any exception thrown inside searchByNumber.
                    controller.searchByNumber(Integer.parseInt(value));
                }
                catch (Exception ex) {
                    controller.searchByText(value);
                }
            }
            else {
                // An empty field still runs a text search, with an empty string, rather than
                // skipping it.
                controller.searchByText("");
            }
            String value2;
            if (b) {
                value2 = value;
            }
            else {
                value2 = "";
            }
            // Saved so SearchTypeListener can rerun the same query when the search type changes.
            controller.query = value2;
            textView = searchDialog.findViewById(R.id.search_text);
            controller.hideKeyboard((EditText)textView);
            return true;
        }
        return false;
    }
}
