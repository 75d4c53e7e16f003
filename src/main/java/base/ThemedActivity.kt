package base

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the screens that pick their theme themselves (also reached as activity.ThemedActivity).
 */
open class ThemedActivity : AppCompatActivity()
