package app.location

/** A place's latitude and longitude in degrees. */
data class Coordinates(val latitude: Double, val longitude: Double)
