package callbacks

/** Hears whether the location permission was granted and which step the location lookup is in. */
interface PermissionCallbacks {
    fun onPermissionGranted(granted: Boolean)
    fun onProcessTypeChanged(processType: Int)
}
