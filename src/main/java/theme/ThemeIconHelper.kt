package theme

import android.content.Context
import android.util.TypedValue

/** Tints the Home shortcut icons with the theme's primary colour. */
class ThemeIconHelper(val context: Context) {
    fun getIconColor(): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(android.R.attr.colorPrimary, value, true)
        return value.data
    }
}
