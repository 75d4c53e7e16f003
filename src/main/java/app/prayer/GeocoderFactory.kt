package app.prayer

import android.content.Context
import app.html.HtmlSpanParser

/**
 * Gives the prayer-calculation parameters for PrayerTimes. The times come from the city's table,
 * so the parameters (SALAT_DATA CALCULATION, written through [context]) do not change them.
 */
class GeocoderFactory(@JvmField val context: Context) {
    fun create(): HtmlSpanParser = HtmlSpanParser()

    fun build(): HtmlSpanParser = create()
}
