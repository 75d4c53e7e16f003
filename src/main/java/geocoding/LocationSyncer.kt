package geocoding

import android.content.Context
import android.location.Geocoder
import city.CityCallbacks
import java.util.Locale

/** Finds the city and country of a location (reverse geocoding) and hands them to [callbacks]. */
class LocationSyncer(val context: Context, val callbacks: CityCallbacks) {
    @Suppress("DEPRECATION")
    suspend fun sync(latitude: Double, longitude: Double) {
        val address = try {
            Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1)?.firstOrNull()
        } catch (e: Exception) {
            null
        } ?: return
        // The place's name is kept as text (LocModelName), so a missing part is empty.
        callbacks.saveCityCountry(address.locality ?: address.adminArea ?: "", address.countryName ?: "")
    }
}
