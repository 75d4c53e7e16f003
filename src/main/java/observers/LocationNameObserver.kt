package observers

import androidx.lifecycle.Observer
import com.renralin.namozvaqti.model.LocModelName
import com.renralin.namozvaqti.screen.layout.Home

/** Shows the place's name ("city, country") in Home's city row. */
class LocationNameObserver(val home: Home, val kind: Int) : Observer<LocModelName?> {
    override fun onChanged(value: LocModelName?) {
        if (value == null) return
        home.binding.locationText.text = listOf(value.city, value.country).filter { it.isNotEmpty() }.joinToString(", ")
    }
}
