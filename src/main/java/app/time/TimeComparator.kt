package app.time

import java.util.Date

/** Compares a prayer time with a moment in ms: negative before, 0 equal, positive after; a missing time counts as never reached. */
object TimeComparator {
    @JvmStatic
    fun compare(date: Date?, millis: Long): Int = (date?.time ?: Long.MAX_VALUE).compareTo(millis)
}
