package com.renralin.namozvaqti.model

/**
 * Pairs a position number with a url string, and both defaults allow construction without
 * arguments.
 */
data class Resource(
    val pos: Int = 0,
    val url: String = ""
)
