package permissions

import androidx.fragment.app.FragmentActivity
import callbacks.LocationCallbacks

/**
 * Holds the screen that asks for the location permission and hears location fixes. Nothing in
 * the app starts a location lookup through it.
 */
class PermissionDialogHelper(val activity: FragmentActivity, val callbacks: LocationCallbacks)
