package com.renralin.namozvaqti.views.sun

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import time.TimeOfDay
import kotlin.math.cos
import kotlin.math.sin

/**
 * The sun's path from sunrise (left) to sunset (right) as a half ellipse, with the sun drawn at
 * [ratio] of the way (0 at sunrise, 1 at sunset); ObjectAnimator drives it through setRatio.
 */
class SunriseSunsetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    @JvmField
    var sunriseTime: TimeOfDay? = null

    @JvmField
    var sunsetTime: TimeOfDay? = null

    private var ratio = 0f
    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f
        color = Color.GRAY
    }
    private val sun = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(255, 183, 0) }

    fun setSunriseTime(time: TimeOfDay) {
        sunriseTime = time
    }

    fun setSunsetTime(time: TimeOfDay) {
        sunsetTime = time
    }

    fun setRatio(ratio: Float) {
        this.ratio = ratio
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val radius = height / 10f
        val oval = RectF(radius, radius, width - radius, 2 * height - radius)
        canvas.drawArc(oval, 180f, 180f, false, track)
        val angle = Math.PI * (1 - ratio)
        canvas.drawCircle(
            oval.centerX() + oval.width() / 2 * cos(angle).toFloat(),
            oval.centerY() - oval.height() / 2 * sin(angle).toFloat(), radius, sun
        )
    }
}
