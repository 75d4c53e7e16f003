/*
 * Handles taps on menu entries in two modes chosen by kind. Kind 0 reads the tapped row's app link
 * from the AdMenuAdapter and asks in an AlertDialog whether to open it: Yes hands the link to
 * ExternalLinkClickListener and No cancels. Any other kind reports the navigation to the ad
 * manager and opens the tasbih screen.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.renralin.namozvaqti.screen.TasbihActivity;
import com.renralin.namozvaqti.screen.layout.Home;

public final class MenuClickListener implements View.OnClickListener {
    // 0: asks to open the app's store link, otherwise: opens the tasbih screen
    public final int kind;
    /**
     * The casts follow kind: owner is an AdMenuAdapter for kind 0 and a Home otherwise, and holder
     * is the row's view holder or the hosting FragmentActivity.
     */
    public final Object owner;
    public final Object holder;

    public MenuClickListener(Object owner, Object holder, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.holder = holder;
}
    @Override
    public final void onClick(View view) {
        switch (kind) {
        case 0x0:
        {
        final AdMenuAdapter adapter = (AdMenuAdapter) this.owner;
        final AdMenuAdapter.AdMenuViewHolder viewHolder = (AdMenuAdapter.AdMenuViewHolder) this.holder;
        // The row is looked up by its adapter position at click time, not at binding time, so the
        // link matches the list as it is now.
        final String link = adapter.menus.get(viewHolder.getAdapterPosition()).getAppLink();
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setMessage("Do you want to get this app in Google play?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new ExternalLinkClickListener(adapter, link, 0));
        builder.setNegativeButton("No", DismissClickListener.DISMISS_DIALOG);
        AlertDialog alert11 = builder.create();
        alert11.show();
        break;
        }
        default:
        {
        final Home home = (Home) this.owner;
        final Activity activity = (FragmentActivity) this.holder;
        // Reported before the tasbih screen starts.
        home.adManager.onNavigated(home.requireActivity(), 0, "");
        activity.startActivity(new Intent(home.requireContext(), TasbihActivity.class));
        break;
        }
      }
    }
}
