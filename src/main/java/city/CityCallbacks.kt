package city

/** Hears the city and country found for a location. */
interface CityCallbacks {
    suspend fun saveCityCountry(city: String?, country: String?)
}
