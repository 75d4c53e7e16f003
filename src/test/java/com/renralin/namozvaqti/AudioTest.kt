/*
 * Robolectric tests of ayah playback. A play tap in ParaActivity sends an intent, and the test
 * builds and starts AudioService from it by hand. ShadowMediaPlayer gives every source 60 seconds
 * of length and an optional loading delay, while the test records each data source and each
 * created player. Playback is judged from the last created player and from PLAYING, PLAYING_SURAH
 * and PLAYING_AYAT in APPLICATION_DATA. The bars in ParaActivity and MainActivity are checked for
 * visibility, title text and the play or pause icon resource.
 */
package com.renralin.namozvaqti

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listeners.FragmentTabAdapter
import com.renralin.namozvaqti.screen.MainActivity
import com.renralin.namozvaqti.screen.ParaActivity
import com.renralin.namozvaqti.services.AudioService
import network.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.net.URL
import java.time.Duration

/** An ayah row starts AudioService; the player bars follow and control it. */
@RunWith(RobolectricTestRunner::class)
class AudioTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Mode 0 is MODE_PRIVATE, the same file and mode PreferencesReader opens.
     */
    private val state get() = app.getSharedPreferences("APPLICATION_DATA", 0)
    /**
     * Returns the playing flag, the surah and the ayah, reading false and 0 when a key is unset.
     */
    private val stored get() = listOf(state.getBoolean("PLAYING", false), state.getInt("PLAYING_SURAH", 0), state.getInt("PLAYING_AYAT", 0))
    private val players = ArrayList<MediaPlayer>()
    private val sources = ArrayList<DataSource>()
    /**
     * Reads the most recently created player, so any player created after the tap is the one
     * checked.
     */
    private val playing get() = players.last().isPlaying

    /**
     * Opens para 1, taps play on Al-Fatihah's ayah [ayah] (a minute long each, loading for [loading] ms)
     * and runs the service it starts.
     */
    private fun playFromPara(ayah: Int, loading: Int = 0): Pair<ParaActivity, ServiceController<AudioService>> {
        // Every source reports 60000 ms with the given loading delay, so one minute of looper time
        // covers exactly one ayah.
        ShadowMediaPlayer.setMediaInfoProvider { sources += it; ShadowMediaPlayer.MediaInfo(60_000, loading) }
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        val para = Robolectric.buildActivity(ParaActivity::class.java, Intent().putExtra("PARA_NO", 1)).setup().get()
        val list = (para.binding.qPager.adapter as FragmentTabAdapter).fragments[29].requireView().findViewById<RecyclerView>(R.id.ayat_recycler)
        // Scrolling alone binds nothing. Measuring and laying out the list at 1080 by 1920 is what
        // makes the holder at position ayah exist.
        list.scrollToPosition(ayah)
        list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1920, EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(ayah)!!.itemView.findViewById<View>(R.id.play).performClick()
        // The intent the play tap sent is used to start the service, with flags 0 and start id 1.
        val service = Robolectric.buildService(AudioService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        Launch.settle(0)
        return para to service
    }

    private fun minute() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))

    private fun tap(view: View) = view.performClick().also { Launch.settle(0) }

    private fun icon(view: ImageView) = shadowOf(view.drawable).createdFromResId

    @Test
    fun ayahRowPlaysFromTheServerUntilTheSurahEndsAndTheParaBarFollows() {
        val server = Launch.server()
        try {
            val (para, service) = playFromPara(6)
            // Surah 1, ayah 6 becomes 001006 in the path. The first four bytes fetched from the
            // server are expected to be RIFF.
            val url = ApiClient.baseUrl + "audio/001006.mp3"
            assertEquals(listOf(DataSource.toDataSource(url), "RIFF"), listOf(sources.last(), String(URL(url).readBytes().copyOf(4))))
            assertEquals(listOf(true, true, 1, 6), listOf(playing) + stored)
            assertEquals(listOf(View.VISIBLE, "Surah Al-Fatihah, ayah 6"), listOf(para.binding.musicContainer.visibility, para.binding.title.text.toString()))
            // After one minute ayah 7 is playing and stored. After another minute Al-Fatihah has
            // no ayah left, and the service stops itself.
            minute()
            assertEquals(listOf("Surah Al-Fatihah, ayah 7", 7), listOf(para.binding.title.text.toString(), state.getInt("PLAYING_AYAT", 0)))
            minute()
            assertEquals(true, shadowOf(service.get()).isStoppedBySelf)
        } finally {
            server.stop()
        }
    }

    @Test
    fun paraBarPausesResumesOpensTheSurahAndCloses() {
        val (para, service) = playFromPara(1, loading = 1000)
        // Paused while the ayah loads, it stays paused once loaded.
        tap(para.binding.playPause)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(listOf(false, false, R.drawable.ic_play_arrow), listOf(playing, stored[0], icon(para.binding.playPause)))
        tap(para.binding.playPause)
        assertEquals(listOf(true, true, R.drawable.ic_pause), listOf(playing, stored[0], icon(para.binding.playPause)))
        // Tapping the bar opens ParaActivity for para 1 and finishes the current one.
        tap(para.binding.musicContainer)
        assertEquals(listOf(ParaActivity::class.java.name, 1, true), shadowOf(para).nextStartedActivity.let { listOf(it.component!!.className, it.getIntExtra("PARA_NO", -1), para.isFinishing) })
        tap(para.binding.close)
        assertEquals(true, shadowOf(service.get()).isStoppedBySelf)
        // stopSelf only marks the service as stopped. destroy runs its teardown, after which the
        // bar hides and PLAYING is stored as false.
        service.destroy()
        assertEquals(listOf(View.GONE, false), listOf(para.binding.musicContainer.visibility, stored[0]))
    }

    @Test
    fun mainBarShowsTheAyahPausesResumesOpensTheSurahAndCloses() {
        val (_, service) = playFromPara(2)
        // Reports AudioService as running, so the MainActivity built next shows the bar with the
        // pause icon.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(
            ActivityManager.RunningServiceInfo().apply { this.service = ComponentName(app, AudioService::class.java) }))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bar = main.findViewById<View>(R.id.music_container)
        val playPause = main.findViewById<ImageView>(R.id.play_pause)
        assertEquals(listOf(View.VISIBLE, R.drawable.ic_pause), listOf(bar.visibility, icon(playPause)))
        // Pausing also leaves the title on the ayah started from the para, ayah 2.
        tap(playPause)
        assertEquals(listOf(false, false, R.drawable.ic_play_arrow, "Surah Al-Fatihah, ayah 2"),
            listOf(playing, stored[0], icon(playPause), main.findViewById<TextView>(R.id.title).text.toString()))
        tap(playPause)
        assertEquals(listOf(true, R.drawable.ic_pause), listOf(playing, icon(playPause)))
        tap(bar)
        val surah = shadowOf(main).nextStartedActivity
        assertEquals(listOf(ParaActivity::class.java.name, 1), listOf(surah.component!!.className, surah.getIntExtra("PARA_NO", -1)))
        // Close both hides the bar and has the service stop itself.
        tap(main.findViewById(R.id.close))
        assertEquals(listOf(View.GONE, true), listOf(bar.visibility, shadowOf(service.get()).isStoppedBySelf))
    }
}
