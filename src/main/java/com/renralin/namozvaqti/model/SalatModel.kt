package com.renralin.namozvaqti.model

/**
 * Pairs a time string with a salat string, and both defaults allow construction without arguments.
 */
data class SalatModel(
    val time: String = "",
    val salat: String = ""
)
