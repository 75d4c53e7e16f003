/*
 * Reruns the saved query each time the checked radio button changes, choosing numeric or text
 * search the same way the editor listener does.
 */
package app.dialog;

import android.widget.RadioGroup;

public final class SearchTypeListener implements RadioGroup.OnCheckedChangeListener {
    
    public final SearchController owner;
    
    public SearchTypeListener(final SearchController owner) {
        this.owner = owner;
    }
    
    public final void onCheckedChanged(final RadioGroup group, final int checkedId) {
        final SearchController owner = this.owner;
        try {
            // A null or non-numeric query makes parseInt throw NumberFormatException, so it goes
            // to searchByText as it stands.
            owner.searchByNumber(Integer.parseInt(owner.query));
        }
        catch (Exception ex2) {
            owner.searchByText(owner.query);
        }
    }
}
