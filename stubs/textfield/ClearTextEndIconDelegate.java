package textfield;

import android.view.View;
import android.widget.EditText;

/**
 * Stand-in for Material's package-private textfield.ClearTextEndIconDelegate (the clear-text end
 * icon of a TextInputLayout): the field it clears and the icon it shows while there is text.
 */
public class ClearTextEndIconDelegate {
    public EditText editText;
    public View icon;

    public ClearTextEndIconDelegate(EditText editText, View icon) {
        this.editText = editText;
        this.icon = icon;
    }

    /** Shows the icon only while the field holds text. */
    public void refreshIcon() {
        animateIcon(editText != null && editText.getText().length() > 0);
    }

    public void animateIcon(boolean visible) {
        if (icon != null) icon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
