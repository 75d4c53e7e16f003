package app.listeners2;

import android.content.res.Resources;
import android.os.Parcelable;
import android.os.RemoteException;

import com.renralin.namozvaqti.R;
import com.renralin.namozvaqti.screen.MosqueActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Runs when the map is ready. It keeps the map, applies the night style under the dark theme, sets
 * the map type, then builds the cluster manager.
 */
public final class MapReadyCallback
  implements f7.b_2
{
	public final MosqueActivity activity;

	public MapReadyCallback(MosqueActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(v2.i_2 location) {
		MosqueActivity mosqueActivity = activity;
		MosqueActivity.Companion companion = MosqueActivity.companion;
		mosqueActivity.googleMap = location;
		// Night map style when the dark theme is on
		if (mosqueActivity.getSharedPreferences("APPLICATION_DATA", 0).getBoolean("DARK_THEME", false)) {
			v2.i_2 googleMap = mosqueActivity.googleMap;
			Parcelable.Creator<h7.a_2> creator = h7.a_2.CREATOR;
			InputStream input = mosqueActivity.getResources().openRawResource(R.raw.mapstyle_night);
			h7.a_2 styleOptions;
			try {
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				// Reads the raw style in 1024-byte chunks until read() returns -1. Close errors
				// are ignored on both paths.
				byte[] buf = new byte[1024];
				try {
					while (true) {
						int read = input.read(buf, 0, 1024);
						if (read == -1) {
							break;
						}
						output.write(buf, 0, read);
					}
				} catch (Throwable e) {
					if (input != null) {
						try {
							input.close();
						} catch (IOException closeError) {}
					}
					try {
						output.close();
					} catch (IOException closeError) {}
					throw e;
				}
				try {
					input.close();
				} catch (IOException closeError) {}
				try {
					output.close();
				} catch (IOException closeError) {}
				byte[] bytes = output.toByteArray();
				// The style text is decoded as UTF-8 before being passed to the style options.
				String style = new String(bytes, "UTF-8");
				styleOptions = new h7.a_2(style);
			} catch (IOException e) {
				// An IOException becomes Resources.NotFoundException naming the resource id.
				throw new Resources.NotFoundException("Failed to read resource 2131951618: " + e.toString());
			}
			try {
				// makes the RemoteException catch reachable for the compiler
				if (false) {
					throw (RemoteException) null;
				}
				((g7.b_2) googleMap.i).A1(styleOptions);
			} catch (RemoteException e) {
				throw new h7.d_2(e);
			}
		}

		v2.i_2 googleMap = mosqueActivity.googleMap;
		try {
			if (false) {
				throw (RemoteException) null;
			}
			((g7.b_2) googleMap.i).F(1);
		} catch (RemoteException e) {
			throw new h7.d_2(e);
		}
		// Fixed capacity of 20 slots. DeferredAction walks this array and skips empty slots.
		mosqueActivity.markers = new h7.b_2[20];
		ra.a_2.b_2 builder = new ra.a_2.b_2(mosqueActivity.getApplicationContext());
		za.a_2 config = builder.a;
		// The screen is held only through a weak reference, and the second reference is left
		// empty.
		config.b = new WeakReference<>(mosqueActivity);
		config.c = new WeakReference<>(null);
		builder.c = (sa.d_2) mosqueActivity.styleLazy.getValue();
		builder.b = mosqueActivity;
		(mosqueActivity.clusterManager = builder.a()).b();
	}
}
