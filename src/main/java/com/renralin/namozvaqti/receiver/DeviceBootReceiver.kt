/*
 * Responds to any broadcast by building a PrayerTimes from today's date, coordinates (0.0, 0.0)
 * and CalculationMethods.parameters(1), without checking the intent's action.
 */
package com.renralin.namozvaqti.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.fragment.app.CalculationMethods
import app.date.DateComponents
import app.location.Coordinates
import app.databinding.PrayerTimes
import java.util.Date

class DeviceBootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val hijriDate = DateComponents.fromDate(Date())
        val parameters = CalculationMethods.parameters(1)
        PrayerTimes(Coordinates(0.0, 0.0), hijriDate, parameters)
    }
}
