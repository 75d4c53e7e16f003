/*
 * Pairs a city with a file name; toggling isSelected changes equals and hashCode.
 */
package com.renralin.namozvaqti.model

data class City(
    val cityName: String,
    val fileName: String,
    var isSelected: Boolean = false
)
