package callbacks

/**
 * A screen that can report a failed load.
 */
interface ErrorView {
    fun showError(message: String)
}
