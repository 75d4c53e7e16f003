/*
 * Shows and edits the prayer calculation settings kept in SALAT_DATA. onCreate first checks the
 * radio button for the saved CALCULATION index and the chip for MADHAB. Only then does it attach
 * CalculationMethodListener and ChipSelectionListener, so restoring the saved state does not fire
 * them.
 */
package com.renralin.namozvaqti.screen

import android.os.Bundle
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import app.listeners2.CalculationMethodListener
import app.listeners2.ChipSelectionListener
import app.prayer.GeocoderFactory
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.chip.ChipGroup
import com.renralin.namozvaqti.R

/**
 * Calculation method and madhab (SALAT_DATA CALCULATION and MADHAB).
 */
class PrayerTimeActivity : AppCompatActivity() {

    /**
     * Created with this activity on first access.
     */
    val geocoderFactory by lazy { GeocoderFactory(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prayer_time)
        findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        val settings = getSharedPreferences("SALAT_DATA", MODE_PRIVATE)
        val methods = findViewById<RadioGroup>(R.id.calculation_group)
        // In the order of the stored numbers (CalculationMethodListener).
        methods.check(intArrayOf(R.id.mwl, R.id.egyptian, R.id.karachi, R.id.umm_al_qura, R.id.dubai,
            R.id.msc, R.id.na, R.id.kuwait, R.id.qatar, R.id.singapur)[settings.getInt("CALCULATION", 2).coerceIn(0, 9)])
        methods.setOnCheckedChangeListener(CalculationMethodListener(this))
        val madhab = findViewById<ChipGroup>(R.id.madhab_group)
        // true, which is also the default, checks shafi; false checks hanafi.
        madhab.check(if (settings.getBoolean("MADHAB", true)) R.id.shafi else R.id.hanafi)
        madhab.setOnCheckedChangeListener(ChipSelectionListener(this))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
