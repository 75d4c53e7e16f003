package com.renralin.namozvaqti

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.nio.file.Path

/** Starts the app as a person would: the stand-in servers, then the manifest's launcher activity. */
object Launch {
    fun server(): StubServer = StubServer(8089, Path.of("stubs/server")).start()

    /** Runs the main looper until [done] holds or [seconds] pass (network answers arrive on other threads). */
    fun settle(seconds: Int = 10, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + seconds * 1000L
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        } while (System.currentTimeMillis() < end)
    }

    /** Launches the launcher activity and follows the activities it starts; returns the one in front. */
    @Suppress("UNCHECKED_CAST")
    fun launcher(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val name = app.packageManager.resolveActivity(main, 0)!!.activityInfo.name
        var front: Activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, main).setup().get()
        while (true) {
            var next: Intent? = null
            settle { shadowOf(front).nextStartedActivity?.also { next = it } != null }
            val intent = next ?: return front
            front = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
                .setup().get()
        }
    }
}
