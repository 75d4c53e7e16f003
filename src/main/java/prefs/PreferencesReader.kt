package prefs

import android.content.Context

/**
 * The look settings kept in APPLICATION_DATA: theme colour (PRIMARY_COLOR 0 green, 1 blue,
 * 2 orange, read by every activity for its theme), dark theme and font size.
 */
class PreferencesReader(@JvmField val context: Context) {
    private val prefs get() = context.getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE)

    fun isDarkTheme(): Boolean = prefs.getBoolean("DARK_THEME", false)

    fun getPrimaryColor(): Int = prefs.getInt("PRIMARY_COLOR", 0)

    fun getFontSize(): Float = prefs.getFloat("FONT_SIZE", 18.0f)

    fun setPrimaryColor(color: Int) = prefs.edit().putInt("PRIMARY_COLOR", color).apply()
}
