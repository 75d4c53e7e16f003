/*
 * Schedules and cancels exact wall-clock alarms that deliver CommandHandler's delay-met intent for
 * a WorkManager work spec, through AlarmManager and a service PendingIntent. scheduleAlarm first
 * looks up the SystemIdInfo stored for the work spec: if one exists its id is reused, otherwise a
 * new id is taken from the "next_alarm_manager_id" preference and saved as that work spec's
 * SystemIdInfo. The id serves as the PendingIntent request code, so cancelAlarm and setExactAlarm
 * must build the intent the same way for an alarm to be replaced or removed.
 */
package alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import androidx.work.impl.WorkDatabase;

import androidx.work.Logger;

import androidx.work.impl.WorkManagerImpl;

import androidx.work.impl.model.Preference;
import androidx.work.impl.model.SystemIdInfo;
import androidx.work.impl.model.SystemIdInfoDao;

import androidx.work.impl.utils.IdGenerator;
import androidx.work.impl.background.systemalarm.CommandHandler;

public class AlarmScheduler {
  public static final String TAG = Logger.tagWithPrefix("Alarms");

  /**
   * Rebuilds the PendingIntent from the same request code and delay-met intent that setExactAlarm
   * uses, so AlarmManager can match the earlier alarm.
   */
  public static void cancelAlarm(Context context, String workSpecId, int alarmId) {
    AlarmManager alarmManager;
    PendingIntent service;
    alarmManager = (AlarmManager) context.getSystemService("alarm");
    service =
        PendingIntent.getService(
            context,
            alarmId,
            CommandHandler.createDelayMetIntent(context, workSpecId),
            603979776);
    // When getService returns null or the alarm service is unavailable, nothing is logged or
    // cancelled.
    if (service != null && alarmManager != null) {
      String format =
          String.format(
              "Cancelling existing alarm with (workSpecId, systemId) (%s, %s)",
              new Object[] {workSpecId, Integer.valueOf(alarmId)});
      Logger.get().debug(TAG, format);
      alarmManager.cancel(service);
    }
  }

  public static void scheduleAlarm(
      Context context, WorkManagerImpl manager, String workSpecId, long triggerAtMillis) {
    int tableNextAlarmManagerId;
    WorkDatabase workDatabase = manager.getWorkDatabase();
    SystemIdInfoDao systemIdInfoDao = workDatabase.systemIdInfoDao();
    SystemIdInfo systemIdInfo = systemIdInfoDao.getSystemIdInfo(workSpecId);
    // A reused id keeps the same request code, so the old alarm is cancelled before it is set
    // again with the new trigger time.
    if (systemIdInfo != null) {
      cancelAlarm(context, workSpecId, systemIdInfo.systemId);
      setExactAlarm(context, workSpecId, systemIdInfo.systemId, triggerAtMillis);
    } else {
      // The counter is read and advanced while holding the lock on IdGenerator.class, so callers in this
      // process never get the same id.
      synchronized (IdGenerator.class) {
        // The counter read and write share one transaction, and the new value is committed only
        // once setTransactionSuccessful is reached; an exception ends the transaction without
        // committing.
        workDatabase.beginTransaction();
        try {
          // A missing preference counts as 0, so the first id handed out is 0 and 1 is stored.
          // Example: a stored 41 gives this alarm id 41 and writes back 42.
          Long storedId = workDatabase.preferenceDao().getLongValue("next_alarm_manager_id");
          int tableNextAlarmManagerId2 = 0;
          if (storedId != null) {
            tableNextAlarmManagerId2 = storedId.intValue();
          }
          tableNextAlarmManagerId = tableNextAlarmManagerId2;
          // the stored id wraps around to 0 after Integer.MAX_VALUE
          if (tableNextAlarmManagerId != Integer.MAX_VALUE) {
            tableNextAlarmManagerId2 = tableNextAlarmManagerId + 1;
          } else {
            tableNextAlarmManagerId2 = 0;
          }
          workDatabase.preferenceDao().insertPreference(
              new Preference("next_alarm_manager_id", tableNextAlarmManagerId2));
          workDatabase.setTransactionSuccessful();
        } finally {
          workDatabase.endTransaction();
        }
      }

      // The mapping is written after the counter transaction has ended, outside the lock.
      systemIdInfoDao.insertSystemIdInfo(new SystemIdInfo(workSpecId, tableNextAlarmManagerId));
      setExactAlarm(context, workSpecId, tableNextAlarmManagerId, triggerAtMillis);
    }
  }

  public static void setExactAlarm(
      Context context, String workSpecId, int requestCode, long triggerAtMillis) {
    AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
    PendingIntent service =
        PendingIntent.getService(
            context,
            requestCode,
            CommandHandler.createDelayMetIntent(context, workSpecId),
            201326592);
    // When the alarm service is unavailable, no alarm is set and no error is raised.
    if (alarmManager != null) {
      // RTC_WAKEUP takes triggerAtMillis as an absolute wall-clock time in
      // milliseconds, not as an interval.
      alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, service);
    }
  }
}
