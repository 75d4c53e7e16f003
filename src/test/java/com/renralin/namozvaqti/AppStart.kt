/*
 * A runnable start-up that saves a picture of the first screen. It starts the server, brings up
 * the launcher activity and lets it settle. It then measures, lays out and draws the front
 * window's decor view into a 1080 by 2340 ARGB bitmap and writes it as a PNG under target. The
 * server is stopped in finally even when drawing fails.
 */
package com.renralin.namozvaqti

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The README's start command: not a test of its own (surefire runs it only by name). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppStart {
    @Test
    fun start() {
        val server = Launch.server()
        try {
            val front = Launch.launcher()
            Launch.settle(3)
            println("In front: " + front.javaClass.name)
            val view = front.window.decorView
            // EXACTLY specs force the view to the bitmap's pixel size, whatever screen size the
            // qualifiers give.
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 2340)
            val bitmap = Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888)
            // Native graphics mode is what gives this draw real pixels in the saved file.
            view.draw(Canvas(bitmap))
            File("target").mkdirs()
            File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Saved target/screen.png")
        } finally {
            server.stop()
        }
    }
}
