/*
 * Runs the qibla compass. onCreate binds the dial and needle images and, when both saved
 * coordinates parse, stores the bearing to the Kaaba as kiblat_derajat in APPLICATION_DATA. It
 * then builds a CompassSensor around an ObserverCallback for this activity. The sensor is started
 * in onResume and stopped in onPause, so it only runs while the screen is in front. If a
 * coordinate is missing or not a number, nothing is written and any earlier kiblat_derajat stays.
 */
package com.renralin.namozvaqti.screen

import android.content.SharedPreferences
import android.location.Location
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import app.compass.CompassSensor
import app.dialog.ToolbarClickListener
import app.listeners2.ObserverCallback
import com.renralin.namozvaqti.R

/**
 * Compass: the dial turns with the device's heading and the needle points to the Kaaba from the
 * saved location (LATITUDE/LONGITUDE); ObserverCallback does the turning.
 */
class QiblaActivity : AppCompatActivity() {

    class Binding(@JvmField val compassImage: ImageView, @JvmField val kiblaImage: ImageView)

    lateinit var binding: Binding
    lateinit var preferences: SharedPreferences
    /**
     * Starts at 0 and is exposed as a plain field for code outside this class.
     */
    @JvmField var currentAzimuth = 0f
    private lateinit var compass: CompassSensor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qibla)
        binding = Binding(findViewById(R.id.compass_image), findViewById(R.id.kibla_image))
        findViewById<ImageView>(R.id.back).setOnClickListener(ToolbarClickListener(this, 4))
        preferences = getSharedPreferences("APPLICATION_DATA", MODE_PRIVATE)
        // The coordinates are stored as strings. A value such as "abc" becomes null and skips the
        // bearing.
        val latitude = preferences.getString("LATITUDE", null)?.toDoubleOrNull()
        val longitude = preferences.getString("LONGITUDE", null)?.toDoubleOrNull()
        if (latitude != null && longitude != null) {
            // Bearing in 0..360 from north; ObserverCallback shows the needle only when it is > 0.
            val bearing = Location("").apply { this.latitude = latitude; this.longitude = longitude }
                .bearingTo(Location("").apply { this.latitude = KAABA_LATITUDE; this.longitude = KAABA_LONGITUDE })
            // bearingTo returns -180..180 degrees. For example, -45 becomes 315 and 90 stays 90
            // (450 % 360).
            preferences.edit().putFloat("kiblat_derajat", (bearing + 360) % 360).apply()
        }
        compass = CompassSensor(this, ObserverCallback(this, DEFAULT_VALUE))
    }

    override fun onResume() {
        super.onResume()
        compass.start()
    }

    override fun onPause() {
        // The sensor is stopped before super.onPause, so no readings arrive while the activity
        // pauses.
        compass.stop()
        super.onPause()
    }

    companion object {
        const val DEFAULT_VALUE = 0
        const val KAABA_LATITUDE = 21.4225
        const val KAABA_LONGITUDE = 39.8262
    }
}
