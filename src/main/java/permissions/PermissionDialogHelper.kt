package permissions

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import callbacks.LocationCallbacks
import callbacks.PermissionCallbacks
import com.yayandroid.locationmanager.LocationManager
import com.yayandroid.locationmanager.configuration.LocationConfiguration
import com.yayandroid.locationmanager.listener.LocationListener

/**
 * Asks for the location permission through [activity] when it is not yet granted, then gets a fix
 * through the location library; each result goes to [callbacks] (and whether the permission was
 * granted to its PermissionCallbacks side, when it has one).
 */
class PermissionDialogHelper(val activity: FragmentActivity, val callbacks: LocationCallbacks) : LocationListener {

    fun start() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED) return granted(true)
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        launcher = activity.activityResultRegistry.register(KEY, ActivityResultContracts.RequestMultiplePermissions()) {
            launcher.unregister()
            granted(it.values.any { granted -> granted })
        }
        launcher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
    }

    private fun granted(granted: Boolean) {
        (callbacks as? PermissionCallbacks)?.onPermissionGranted(granted)
        if (!granted) return onLocationFailed(PERMISSION_DENIED)
        LocationManager.Builder(activity.applicationContext)
            .activity(activity)
            .configuration(LocationConfiguration.Builder().build())
            .notify(this)
            .build()
            .get()
    }

    override fun onLocationChanged(location: Location) = callbacks.onLocationChanged(location)

    override fun onLocationFailed(failType: Int) = callbacks.onLocationFailed(failType)

    companion object {
        private const val KEY = "location_permission"
        /** The location library's fail type for a refused permission. */
        const val PERMISSION_DENIED = 2
    }
}
