/*
 * Passes every Context call through to the context it wraps, which may be null.
 */
package ads

import android.content.Context
import android.content.ContextWrapper

class AppContextWrapper(context: Context?) : ContextWrapper(context)
