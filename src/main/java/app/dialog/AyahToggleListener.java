/*
 * Switches an ayah's TextView between plain and rule-highlighted text when a toggle changes, using
 * the checker given at construction.
 */
package app.dialog;

import android.widget.CompoundButton;
import android.widget.TextView;

public final class AyahToggleListener implements CompoundButton.OnCheckedChangeListener {
    
    public final TextView textView;
    public final AyahRuleChecker owner;
    public final String ayat;
    
    public AyahToggleListener(final TextView textView, final AyahRuleChecker owner, final String ayat) {
        this.textView = textView;
        this.owner = owner;
        this.ayat = ayat;
    }
    
    /**
     * Checked shows the tajweed-coloured ayat from checkText, and unchecked shows the raw ayat.
     */
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        final TextView textView = this.textView;
        final AyahRuleChecker owner = this.owner;
        final String s = this.ayat;
        // With no TextView nothing happens, and owner is dereferenced only when checked, so a null
        // owner fails only on that path.
        if (textView != null) {
            Object displayText;
            if (b) {
                displayText = owner.checkText(s);
            }
            else {
                displayText = s;
            }
            // The chosen value is held as Object and cast, so checkText must return a
            // CharSequence.
            textView.setText((CharSequence)displayText);
        }
    }
}
