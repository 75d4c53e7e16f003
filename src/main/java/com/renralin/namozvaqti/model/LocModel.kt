package com.renralin.namozvaqti.model

/** A location's coordinates in degrees. */
data class LocModel(val latitude: Double = 0.0, val longitude: Double = 0.0)
