package app.date

import java.util.Calendar
import java.util.Date

/**
 * Year, month (1-12) and day of a date in the device's time zone: the day whose row is read from
 * the prayer-time table. A null date stands for today.
 */
class DateComponents(val year: Int, val month: Int, val day: Int) {
    companion object {
        @JvmStatic
        fun fromDate(date: Date?): DateComponents {
            val calendar = Calendar.getInstance()
            if (date != null) calendar.time = date
            return DateComponents(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH])
        }

        @JvmStatic
        fun from(date: Date?) = fromDate(date)

        @JvmStatic
        fun of(date: Date?) = fromDate(date)
    }
}
