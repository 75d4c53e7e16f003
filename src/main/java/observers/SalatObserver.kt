package observers

import androidx.lifecycle.Observer
import com.renralin.namozvaqti.model.SalatModel
import com.renralin.namozvaqti.screen.layout.Salat

/**
 * Marks the current (or next) prayer in the Salat tab: the row whose name starts the model's label
 * ("Asr time") is highlighted and shows that label, the others are plain.
 */
class SalatObserver(val salat: Salat) : Observer<SalatModel?> {
    override fun onChanged(value: SalatModel?) {
        if (value == null) return
        with(salat.binding) {
            for (row in listOf(fajrTimeLayout, zuhrTimeLayout, asrTimeLayout, maghribTimeLayout, ishaTimeLayout)) {
                val active = row.getTitle().isNotEmpty() && value.salat.startsWith(row.getTitle())
                row.setActive(active, true)
                row.setSubtitle(if (active) value.salat else "")
            }
        }
    }
}
