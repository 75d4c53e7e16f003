/*
 * Runs one of three deferred tasks chosen by kind. Kind 0 adds each non-null MarkerOptions from a
 * MosqueActivity to its map. Kind 1 passes the target's e.isPopupShowing() to u() and stores it in
 * j. Any other kind calls s() on its target.
 */
package app.listeners2;

import android.os.RemoteException;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import com.renralin.namozvaqti.screen.MosqueActivity;

public final class DeferredAction
  implements Runnable
{
	public final int kind;
	public final Object target;

	public DeferredAction(Object object, int code) {
		this.kind = code;
		this.target = object;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0: {
				MosqueActivity mosqueActivity = (MosqueActivity) target;
				// Null slots are skipped, so the array may be only partly filled. googleMap must
				// already be set when this runs.
				int length = mosqueActivity.markers.length;
				for (int index = 0; index < length; index++) {
					if (mosqueActivity.markers[index] != null) {
						MarkerOptions marker = mosqueActivity.markers[index];
						try {
							// makes the RemoteException catch reachable for the compiler
							if (false) {
								throw (RemoteException) null;
							}
							mosqueActivity.googleMap.addMarker(marker);
						} catch (RemoteException e) {
							// The checked exception is rewrapped unchecked, because run() cannot
							// declare it.
							throw new RuntimeRemoteException(e);
						}
					}
				}
				break;
			}
			case 1: {
				n8.o_2 delegate = (n8.o_2) target;
				boolean showing = delegate.e.isPopupShowing();
				delegate.u(showing);
				delegate.j = showing;
				break;
			}
			default: {
				((com.google.android.material.timepicker.c_2) target).s();
				break;
			}
		}
	}
}
