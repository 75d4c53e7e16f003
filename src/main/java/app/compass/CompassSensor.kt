/*
 * Turns accelerometer and magnetometer readings into a compass heading for an AzimuthListener.
 * start registers for both sensors, and each event overwrites the stored copy of its own vector.
 * Whenever the two vectors give a rotation matrix, the heading goes to the listener. stop
 * unregisters both sensors.
 */
package app.compass

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/** Reads the accelerometer and magnetometer and reports the heading (azimuth, 0..360 degrees). */
class CompassSensor(context: Context, private val listener: AzimuthListener) : SensorEventListener {
    interface AzimuthListener {
        fun updateCompassRotation(azimuth: Float)
    }

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * Latest readings, kept between events, because a heading needs both vectors and each event
     * carries only one.
     */
    private val gravity = FloatArray(3)
    private val geomagnetic = FloatArray(3)

    fun start() {
        for (type in intArrayOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD)) {
            sensorManager.getDefaultSensor(type)?.let {
                sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI)
            }
        }
    }

    fun stop() = sensorManager.unregisterListener(this)

    override fun onSensorChanged(event: SensorEvent) {
        val target = if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) gravity else geomagnetic
        event.values.copyInto(target, 0, 0, 3)
        val rotation = FloatArray(9)
        if (SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            val orientation = FloatArray(3)
            SensorManager.getOrientation(rotation, orientation)
            // Azimuth comes in radians from -π to π. Adding 360 to the degrees and taking the
            // remainder maps it to 0..360, so -90 becomes 270.
            listener.updateCompassRotation(((Math.toDegrees(orientation[0].toDouble()) + 360) % 360).toFloat())
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
