/*
 * Closes a dialog when one of its buttons is pressed; the two shared instances differ only in
 * kind, and every kind cancels the dialog.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
   /**
    * Kind 0 is the No button of the store-link prompt built by MenuClickListener.
    */
   public static final DismissClickListener DISMISS_DIALOG = new DismissClickListener(0);
   public static final DismissClickListener DISMISS_SPLASH_DIALOG = new DismissClickListener(1);
   public final int kind;

   public DismissClickListener(int kind) {
      super();
      this.kind = kind;
}

@Override
public final void onClick(DialogInterface dialog, int id) {
      switch (kind) {
      case 0x0:
        dialog.cancel();
      break;
      default:
        dialog.cancel();
        break;
     }
   }
}
