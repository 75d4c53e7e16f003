package com.renralin.namozvaqti.model

/**
 * Holds a city and country pair, both defaulted, so it can be built without arguments.
 */
data class LocModelName(
    val city: String = "",
    val country: String = ""
)
