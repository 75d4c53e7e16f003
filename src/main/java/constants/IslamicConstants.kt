package constants

/** Names of the five daily prayers, in their order of the day. */
object IslamicConstants {
    @JvmField
    val salatNames = arrayOf("FAJR", "DHUHR", "ASR", "MAGHRIB", "ISHA")
}
