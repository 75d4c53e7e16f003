/*
 * Sets up the mosque map once Google Maps supplies it. The map is first stored on MosqueActivity,
 * and each later step reads it back from there. If DARK_THEME is set in APPLICATION_DATA, a night
 * style is read from a raw resource and applied. The map type is then set to normal, a fresh
 * 20-slot marker array is allocated, and a LocationManager is built, attached to the activity and
 * started.
 */
package app.listeners2;

import android.content.Context;
import android.content.res.Resources;
import android.os.RemoteException;

import com.renralin.namozvaqti.R;
import com.renralin.namozvaqti.screen.MosqueActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.yayandroid.locationmanager.LocationManager;
import com.yayandroid.locationmanager.configuration.LocationConfiguration;

public final class MapReadyCallback
  implements OnMapReadyCallback
{
	public final MosqueActivity activity;

	public MapReadyCallback(MosqueActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onMapReady(GoogleMap location) {
		MosqueActivity mosqueActivity = activity;
		// DeferredAction's marker loop also reads the map from this field.
		mosqueActivity.googleMap = location;
		// Night map style when the dark theme is on
		if (mosqueActivity.getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE).getBoolean("DARK_THEME", false)) {
			GoogleMap googleMap = mosqueActivity.googleMap;
			InputStream input = mosqueActivity.getResources().openRawResource(R.raw.mapstyle_night);
			MapStyleOptions styleOptions;
			try {
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				try {
					while (true) {
						// The resource is copied in 1024-byte chunks until read returns -1 at end
						// of stream.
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
				// The collected bytes are decoded as UTF-8 into the style text that
				// MapStyleOptions takes.
				String style = new String(bytes, "UTF-8");
				styleOptions = new MapStyleOptions(style);
			} catch (IOException e) {
				// A read failure becomes an unchecked Resources.NotFoundException that carries the
				// IOException's text.
				throw new Resources.NotFoundException("Failed to read resource 2131951618: " + e.toString());
			}
			try {
				// makes the RemoteException catch reachable for the compiler
				if (false) {
					throw (RemoteException) null;
				}
				googleMap.setMapStyle(styleOptions);
			} catch (RemoteException e) {
				// The RemoteException is rewrapped unchecked, so onMapReady need not declare it.
				throw new RuntimeRemoteException(e);
			}
		}

		GoogleMap googleMap = mosqueActivity.googleMap;
		try {
			if (false) {
				throw (RemoteException) null;
			}
			googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
		// Each time the map becomes ready, this replaces any earlier array. All slots start null,
		// and DeferredAction skips null slots.
		mosqueActivity.markers = new MarkerOptions[20];
		LocationManager.Builder builder = new LocationManager.Builder(mosqueActivity.getApplicationContext());
		// The library holds the screen only through a weak reference.
		builder.activity(mosqueActivity);
		builder.configuration((LocationConfiguration) mosqueActivity.locationConfiguration.getValue());
		builder.notify(mosqueActivity);
		(mosqueActivity.locationManager = builder.build()).get();
	}
}
