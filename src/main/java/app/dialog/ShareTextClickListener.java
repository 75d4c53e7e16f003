/*
 * Shares one fixed string as plain text through the system chooser when clicked, starting it from
 * the checker's context.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

public final class ShareTextClickListener implements View.OnClickListener {
    
    public final String text;
    public final AyahRuleChecker owner;
    
    public ShareTextClickListener(final String text, final AyahRuleChecker owner) {
        this.text = text;
        this.owner = owner;
    }
    
    public final void onClick(final View view) {
        final String s = this.text;
        final AyahRuleChecker owner = this.owner;
        final Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.TEXT", s);
        intent.setType("text/plain");
        // With a null title, the chooser's heading is left to the system.
        owner.context.startActivity(Intent.createChooser(intent, null));
    }
}
