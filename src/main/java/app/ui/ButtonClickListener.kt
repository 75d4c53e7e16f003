/*
 * Handles a click by choosing one of five actions from the integer code, casting the target to the
 * activity that action needs, so a mismatched code and target throws ClassCastException. Code 0
 * schedules an exact wake-up broadcast carrying the entered title and message at the picked date
 * and time, then confirms it in a dialog. Code 1 opens the Dhuhr number picker, code 2 reopens the
 * last stored surah and closes this screen, code 3 shows the themed search sheet, and any other
 * code is passed to TasbihActivity.
 */
package app.ui

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.format.DateFormat
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.renralin.namozvaqti.NotificationActivity
import com.renralin.namozvaqti.R
import com.renralin.namozvaqti.notification.Notification
import com.renralin.namozvaqti.screen.AdjustPrayerTimeActivity
import com.renralin.namozvaqti.screen.ParaActivity
import com.renralin.namozvaqti.screen.QuranActivity
import com.renralin.namozvaqti.screen.SurahActivity
import com.renralin.namozvaqti.screen.TasbihActivity

import com.google.android.material.bottomsheet.BottomSheetDialog

import app.dialog.SearchController
import app.dialog.SearchSheetShowListener

import java.util.Calendar
import java.util.Date

class ButtonClickListener(private val target: Any, private val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> run {
                target as NotificationActivity
                val intent = Intent(target.applicationContext, Notification::class.java)
                val title = target.binding.titleEditText.text.toString()
                val message = target.binding.messageEditText.text.toString()
                intent.putExtra("titleExtra", title)
                intent.putExtra("messageExtra", message)
                // With a fixed request code and FLAG_UPDATE_CURRENT, every scheduling reuses the
                // same PendingIntent with fresh extras, and the AlarmManager replaces an alarm set
                // with an equal PendingIntent, so only one such notification stays pending.
                val requestCode = 10
                val pendingIntent = PendingIntent.getBroadcast(
                    target.applicationContext,
                    requestCode,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val alarmManager =
                    target.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                val minute = target.binding.timePicker.minute
                val hour = target.binding.timePicker.hour
                val day = target.binding.datePicker.dayOfMonth
                // DatePicker months are zero-based like Calendar's, so the value passes through
                // unchanged.
                val month = target.binding.datePicker.month
                val year = target.binding.datePicker.year
                val calendar = Calendar.getInstance()
                // Calls Calendar.set(year, month, day, hour, minute); seconds and milliseconds
                // keep the current time's values, so picking 14:30 at 14:29:45.300 fires at
                // 14:30:45.300.
                calendar[year, month, day, hour] = minute
                val type = AlarmManager.RTC_WAKEUP

                val timeInMillis = calendar.timeInMillis
                // RTC_WAKEUP uses wall-clock time and wakes the device, and the exact-while-idle
                // call still fires in Doze; a time already past goes off at once.
                alarmManager.setExactAndAllowWhileIdle(type, timeInMillis, pendingIntent)
                val date = Date(timeInMillis)

                // Setting the built dialog
                val dialogBuilder = AlertDialog.Builder(target)
                dialogBuilder.setTitle("Notification Scheduled")
                val longDateFormat = DateFormat.getLongDateFormat(target.applicationContext)
                val timeFormat = DateFormat.getTimeFormat(target.applicationContext)
                dialogBuilder.setMessage(
                    "Title: " + title + "\n" + "Message: " + message + "\n" + "At: " + longDateFormat.format(
                        date
                    ) + " " + timeFormat.format(date)
                )
                dialogBuilder.setPositiveButton("Okay", DismissListener.instance)
                dialogBuilder.create().show()
            }
            1 -> {
                target as AdjustPrayerTimeActivity
                target.showNumberPicker("Dhuhr")
            }
            2 -> {
                val t = target as ParaActivity
                val sp = t.getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE)
                // Falls back to surah 1 when none has been stored yet; the para where it begins opens.
                val lastSurah = sp.getInt("PLAYING_SURAH", 1)
                ParaActivity.startSurah(t, lastSurah)
                // Closes this screen after the surah is started, leaving the newly opened screen
                // in its place.
                t.finish()
            }
            3 -> {
                target as QuranActivity

                //Showing the SearchBs
                val searchController = SearchController(target)
                // The sheet theme follows the stored DARK_THEME flag, falling back to the light
                // style when no flag is stored.
                val searchBs: BottomSheetDialog = BottomSheetDialog(
                    target, if (target.getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE)
                            .getBoolean("DARK_THEME", false)
                    ) R.style.bottomSheetDark
                    else R.style.bottomSheet
                )
                searchBs.setContentView(R.layout.search_sheet)
                // The listener is set before show() so it runs on the first display, receiving
                // both the controller and the sheet it works on.
                searchBs.setOnShowListener(SearchSheetShowListener(searchController, searchBs))
                searchBs.show()
            }
            else -> TasbihActivity.handleClick(target as TasbihActivity, view)
        }
    }
}
