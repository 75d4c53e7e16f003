/*
 * Wraps the app's Preferences DataStore in suspend reads and writes keyed by plain strings. save
 * chooses the typed preference key from the runtime type of the value. Each getter suspends for
 * the first snapshot of the data flow and looks the name up with its own typed key, so a read must
 * use the type the value was saved with.
 */
package ads

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first

class DataPreferenceUtils(
    val context: Context
) {


    /**
     * A null value is stored as an empty string under a string key, and types other than String,
     * Boolean, Long and Int (for example Double) are silently ignored.
     */
    suspend fun save(key: String, value: Any?) {
        when (value) {
            null -> context.dataStore.edit {
                it[stringPreferencesKey(key)] = ""
            }

            is String -> context.dataStore.edit {
                it[stringPreferencesKey(key)] = value.toString()
            }

            is Boolean -> context.dataStore.edit {
                it[booleanPreferencesKey(key)] = value.toString().toBoolean()
            }

            is Long -> context.dataStore.edit {
                it[longPreferencesKey(key)] = value.toString().toLong()
            }

            is Int -> context.dataStore.edit {
                it[intPreferencesKey(key)] = value.toString().toInt()
            }

            else -> {

            }
        }
    }

    /**
     * Returns false both when the flag was saved as false and when it was never saved.
     */
    suspend fun getBooleanValue(name: String): Boolean {
        return context.dataStore.data.first()[booleanPreferencesKey(name)] ?: false
    }

    suspend fun getIntValue(name: String): Int? {
        return context.dataStore.data.first()[intPreferencesKey(name)]
    }

    suspend fun getStringValue(name: String): String? {
        return context.dataStore.data.first()[stringPreferencesKey(name)]
    }

    /**
     * Falls back to fixed defaults when no value has been saved under the key.
     */
    suspend fun getCityName(): String {
        return context.dataStore.data.first()[stringPreferencesKey("city")] ?: "Toshkent"
    }

    suspend fun getFileName(): String {
        return context.dataStore.data.first()[stringPreferencesKey("file")] ?: "prayertime_tashkent.json"
    }
}
