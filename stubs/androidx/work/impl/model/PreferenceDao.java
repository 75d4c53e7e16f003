/*
 * Keeps each key's last inserted value.
 */
package androidx.work.impl.model;

import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for WorkManager's PreferenceDao, in memory. */
public class PreferenceDao {
    private final ConcurrentHashMap<String, Long> rows = new ConcurrentHashMap<>();

    public Long getLongValue(String key) { return rows.get(key); }

    public void insertPreference(Preference preference) { rows.put(preference.key, preference.value); }
}
