package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.renralin.namozvaqti.screen.QiblaActivity;
import com.renralin.namozvaqti.screen.layout.Home;

/**
 * Home's qibla button (owner Home, target its FragmentActivity; kind 1): counts a navigation for
 * the ads and opens the qibla screen.
 */
public final class NavigationClickListener implements View.OnClickListener {
   public final int kind;
   public final Object owner;
   public final Object target;

   public NavigationClickListener(Object owner, Object target, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.target = target;
   }

   @Override
   public final void onClick(View v) {
      Home home = (Home) owner;
      Activity activity = (FragmentActivity) target;
      home.adManager.onNavigated(home.requireActivity(), 0, "");
      activity.startActivity(new Intent(activity, QiblaActivity.class));
   }
}
