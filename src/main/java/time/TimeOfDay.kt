package time

/** A time of day in hours and minutes. */
class TimeOfDay(val hour: Int, val minute: Int) {
    fun toMinutes(): Int = hour * 60 + minute
}
