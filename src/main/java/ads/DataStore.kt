/*
 * Declares one Preferences DataStore named IslamApp, reached through a Context extension property.
 */
package ads

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.dataStore: DataStore<Preferences>
    by preferencesDataStore("IslamApp")
