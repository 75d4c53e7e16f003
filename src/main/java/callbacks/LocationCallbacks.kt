package callbacks

import android.location.Location
import android.os.Bundle

/** Hears the device's location fixes and the state of its location providers. */
interface LocationCallbacks {
    fun onProviderDisabled(provider: String?)
    fun onProviderEnabled(provider: String?)
    fun onStatusChanged(provider: String?, status: Int, extras: Bundle?)
    fun onLocationFailed(type: Int)
    fun onLocationChanged(location: Location?)
}
