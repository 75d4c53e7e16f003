package alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import androidx.work.impl.WorkDatabase;

import b2.j_2;

import c2.k_2;

import k2.d_2;
import k2.g_2;
import k2.i_2;

import l2.f;

public class AlarmScheduler {
  public static final String TAG = j_2.e("Alarms");

  public static void cancelAlarm(Context context, String workSpecId, int alarmId) {
    AlarmManager alarmManager;
    PendingIntent service;
    alarmManager = (AlarmManager) context.getSystemService("alarm");
    // 603979776 is FLAG_NO_CREATE | FLAG_IMMUTABLE. When no alarm was set for this id, the call
    // returns null, so nothing is cancelled.
    service =
        PendingIntent.getService(
            context,
            alarmId,
            androidx.work.impl.background.systemalarm.a_2.c(context, workSpecId),
            603979776);
    if (service != null && alarmManager != null) {
      String format =
          String.format(
              "Cancelling existing alarm with (workSpecId, systemId) (%s, %s)",
              new Object[] {workSpecId, Integer.valueOf(alarmId)});
      j_2.c().a(TAG, format);
      alarmManager.cancel(service);
    }
  }

  public static void scheduleAlarm(
      Context context, k_2 manager, String workSpecId, long delayInMills) {
    int tableNextAlarmManagerId;
    WorkDatabase workDatabase = manager.k;
    i_2 workSpecDao = (i_2) workDatabase.n();
    g_2 systemIdInfo = workSpecDao.a(workSpecId);
    if (systemIdInfo != null) {
      // An existing system id is reused, and its old alarm is cancelled before the new one is set.
      cancelAlarm(context, workSpecId, systemIdInfo.b);
      setExactAlarm(context, workSpecId, systemIdInfo.b, delayInMills);
    } else {
      // The counter is read and advanced while holding the lock on f.class, so callers in this
      // process never get the same id.
      synchronized (f.class) {
        workDatabase.c();
        try {
          k2.f preferences = (k2.f) workDatabase.m();
          Long storedId = preferences.a("next_alarm_manager_id");
          // A missing counter starts at 0. The first alarm gets id 0 and 1 is stored.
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
          k2.f preferences2 = (k2.f) workDatabase.m();
          d_2 timeAlarmManager =
              new d_2("next_alarm_manager_id", tableNextAlarmManagerId2);
          preferences2.b(timeAlarmManager);
          workDatabase.k();
        } finally {
          workDatabase.g();
        }
      }

      // The id read before the increment is the one assigned, so the stored value stays one ahead.
      // For example, stored 5 gives this work id 5 and stores 6.
      workSpecDao.b(new g_2(workSpecId, tableNextAlarmManagerId));
      setExactAlarm(context, workSpecId, tableNextAlarmManagerId, delayInMills);
    }
  }

  public static void setExactAlarm(
      Context context, String workSpecId, int requestCode, long delayInMills) {
    AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
    // 201326592 is FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE. A pending intent with the same id is
    // reused with its extras replaced.
    PendingIntent service =
        PendingIntent.getService(
            context,
            requestCode,
            androidx.work.impl.background.systemalarm.a_2.c(context, workSpecId),
            201326592);
    if (alarmManager != null) {
      // Type 0 is RTC_WAKEUP, so delayInMills is taken as an absolute wall-clock time in
      // milliseconds, not as an interval.
      alarmManager.setExact(0, delayInMills, service);
    }
  }
}
