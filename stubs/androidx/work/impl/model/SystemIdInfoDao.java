/*
 * Keeps each work id's last inserted row.
 */
package androidx.work.impl.model;

import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for WorkManager's SystemIdInfoDao, in memory. */
public class SystemIdInfoDao {
    private final ConcurrentHashMap<String, SystemIdInfo> rows = new ConcurrentHashMap<>();

    public SystemIdInfo getSystemIdInfo(String workSpecId) { return rows.get(workSpecId); }

    public void insertSystemIdInfo(SystemIdInfo systemIdInfo) { rows.put(systemIdInfo.workSpecId, systemIdInfo); }
}
