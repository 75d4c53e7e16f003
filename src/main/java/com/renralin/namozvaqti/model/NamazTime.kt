package com.renralin.namozvaqti.model

/**
 * Holds one day's five prayer times, sunrise time and month, month day and week day, all as plain
 * strings, so no format is checked here.
 */
data class NamazTime(val fajr: String,
                     val duhr: String,
                     val asr: String,
                     val magrib: String,
                     val isha: String,
                     val sunriseTime: String,
                     val month: String,
                     val monthDay: String,
                     val weekDay: String
)
