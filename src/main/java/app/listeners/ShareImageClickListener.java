package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.dialog.AyahRuleChecker;
import com.renralin.namozvaqti.screen.DuaRootActivity;
import com.renralin.namozvaqti.screen.layout.Home;

/**
 * kind 1 shares the share sheet's render layout as a PNG through the chooser (owner the
 * LinearLayout, target its AyahRuleChecker). Any other kind is Home's dua button (owner Home,
 * target its FragmentActivity): counts a navigation for the ads and opens the dua screen.
 */
public final class ShareImageClickListener implements View.OnClickListener {
   public final int kind;
   public final Object owner;
   public final Object target;

   public ShareImageClickListener(Object owner, Object target, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.target = target;
   }

   @Override
   public final void onClick(View v) {
      switch (kind) {
      case 1: {
         LinearLayout render = (LinearLayout) owner;
         Context context = ((AyahRuleChecker) target).context;
         Bitmap bitmap = Bitmap.createBitmap(Math.max(render.getWidth(), 1), Math.max(render.getHeight(), 1), Bitmap.Config.ARGB_8888);
         render.draw(new Canvas(bitmap));
         // Shared from the cache through the app's FileProvider (res/xml/provider_paths: cache images/)
         File file = new File(context.getCacheDir(), "images/ayah.png");
         file.getParentFile().mkdirs();
         try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
         } catch (IOException e) {
            Log.e("Share", "image not saved", e);
            return;
         }
         Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
         Intent intent = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
               .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
         context.startActivity(Intent.createChooser(intent, null));
         break;
      }
      default: {
         Home home = (Home) owner;
         Activity activity = (FragmentActivity) target;
         home.adManager.onNavigated(home.requireActivity(), 0, "");
         activity.startActivity(new Intent(activity, DuaRootActivity.class));
         break;
      }
      }
   }
}
