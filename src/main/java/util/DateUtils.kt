package util

import java.text.SimpleDateFormat
import java.util.Date

/** Today as "dd-MM-yyyy", the form the calendar marks days with. */
fun currentDateString(): String = SimpleDateFormat("dd-MM-yyyy").format(Date())
