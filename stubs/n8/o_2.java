package n8;

import android.widget.AutoCompleteTextView;

/**
 * Stand-in for Material's DropdownMenuEndIconDelegate (R8 name n8.o_2; package-private in the
 * library, so no public class fits): the exposed-dropdown end icon whose checked state follows
 * whether the popup shows.
 */
public class o_2 {
    /** The dropdown's AutoCompleteTextView. */
    public AutoCompleteTextView e;
    /** dropdownPopupDirty. */
    public boolean j;
    /** isEndIconChecked. */
    public boolean checked;

    public o_2(AutoCompleteTextView view) { this.e = view; }

    /** setEndIconChecked. */
    public void u(boolean checked) { this.checked = checked; }
}
