/*
 * Reads the city name on the caller's dispatcher, then sets the Salat screen's city text on the
 * main thread.
 */
package app.quran.ui

import com.renralin.namozvaqti.screen.layout.Salat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun setCityName(salat: Salat) {
    val name = salat.dataPreferenceUtils.getCityName()
    withContext(Dispatchers.Main.immediate){
        salat.binding!!.cityText.text = name
    }
}
