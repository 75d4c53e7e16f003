package dialogs

/** Hears the answer of the location permission dialog. */
interface DialogCallbacks {
    fun onDialogResult(result: String?)
}
