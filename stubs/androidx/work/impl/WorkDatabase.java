package androidx.work.impl;

import androidx.work.impl.model.PreferenceDao;
import androidx.work.impl.model.SystemIdInfoDao;

/**
 * Stand-in for WorkManager's Room WorkDatabase: an in-memory store of system ids and preferences.
 * A transaction holds the database's lock.
 */
public class WorkDatabase {
    private final SystemIdInfoDao systemIdInfoDao = new SystemIdInfoDao();
    private final PreferenceDao preferenceDao = new PreferenceDao();
    private final java.util.concurrent.locks.ReentrantLock lock = new java.util.concurrent.locks.ReentrantLock();

    public SystemIdInfoDao systemIdInfoDao() { return systemIdInfoDao; }

    public PreferenceDao preferenceDao() { return preferenceDao; }

    public void beginTransaction() { lock.lock(); }

    public void setTransactionSuccessful() {}

    public void endTransaction() { lock.unlock(); }
}
