/*
 * Single-method callback that receives the chosen City, so a lambda can implement it.
 */
package app.listeners

import com.renralin.namozvaqti.model.City

fun interface CityClickListener {
    fun onCitySelected(city: City)
}
