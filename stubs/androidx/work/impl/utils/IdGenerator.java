package androidx.work.impl.utils;

/** Stand-in for WorkManager's IdGenerator; AlarmScheduler locks on this class. */
public class IdGenerator {
}
