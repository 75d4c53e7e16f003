package androidx.work.impl;

/** Stand-in for WorkManager's WorkManagerImpl: only its database. */
public class WorkManagerImpl {
    private final WorkDatabase workDatabase;

    public WorkManagerImpl(WorkDatabase workDatabase) { this.workDatabase = workDatabase; }

    public WorkDatabase getWorkDatabase() { return workDatabase; }
}
