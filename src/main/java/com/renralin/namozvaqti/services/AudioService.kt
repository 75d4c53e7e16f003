package com.renralin.namozvaqti.services

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.sqlite.SQLiteException
import android.media.MediaPlayer
import android.os.Build
import android.os.IBinder
import android.util.Log
import app.db.QuranDbHelper
import network.ApiClient
import playback.PlaybackCallbacks
import java.util.Locale

/**
 * Plays the recitation ayah after ayah from the surah and ayah it is started with, until the
 * surah ends or it is stopped. The state is kept in APPLICATION_DATA (PLAYING, PLAYING_SURAH,
 * PLAYING_AYAT) for the player bars, and each ayah is told to PlaybackCallbacks' listener.
 * The broadcasts com.google.firebase.pause, resume and stop control it.
 */
class AudioService : Service() {

    private var player: MediaPlayer? = null
    private var surah = 1
    private var ayah = 1
    /** Paused by the bars; an ayah still loading then waits for resume. */
    private var paused = false
    private var loading = false

    private val controls = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ACTION_PAUSE -> { paused = true; player?.takeIf { it.isPlaying }?.pause(); saveState(false) }
                ACTION_RESUME -> { paused = false; if (!loading) player?.start(); saveState(true) }
                ACTION_STOP -> { stopSelf(); return }
            }
            PlaybackCallbacks.listener?.onAyahChanged(surah, ayah)
        }
    }

    override fun onCreate() {
        super.onCreate()
        val filter = IntentFilter().apply {
            addAction(ACTION_PAUSE); addAction(ACTION_RESUME); addAction(ACTION_STOP)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(controls, filter, Context.RECEIVER_NOT_EXPORTED)
        else registerReceiver(controls, filter)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        surah = intent?.getIntExtra(EXTRA_SURAH, surah) ?: surah
        ayah = intent?.getIntExtra(EXTRA_AYAH, ayah) ?: ayah
        paused = false
        play()
        return START_NOT_STICKY
    }

    private fun play() {
        player?.release()
        loading = true
        player = MediaPlayer().apply {
            setOnPreparedListener { loading = false; if (!paused) it.start() }
            setOnCompletionListener { next() }
            setOnErrorListener { _, what, extra ->
                Log.e("AudioService", "playback error $what/$extra")
                stopSelf()
                true
            }
            try {
                setDataSource(audioUrl(surah, ayah))
                prepareAsync()
            } catch (e: Exception) {
                Log.e("AudioService", "cannot play $surah:$ayah", e)
            }
        }
        saveState(true)
        PlaybackCallbacks.listener?.onAyahChanged(surah, ayah)
    }

    /** Goes on with the next ayah, or stops after the surah's last one. */
    private fun next() {
        if (ayah >= ayahCount(surah)) {
            stopSelf()
        } else {
            ayah++
            play()
        }
    }

    /** The surah's number of ayahs from table surah (column 4); unbounded if the table is absent. */
    private fun ayahCount(surah: Int): Int {
        val helper = QuranDbHelper(this)
        return try {
            helper.readableDatabase
                .rawQuery("SELECT * FROM surah WHERE id = ?", arrayOf(surah.toString()))
                .use { if (it.moveToFirst()) it.getInt(4) else 0 }
        } catch (e: SQLiteException) {
            Int.MAX_VALUE
        } finally {
            helper.close()
        }
    }

    private fun saveState(playing: Boolean) {
        getSharedPreferences("APPLICATION_DATA", MODE_PRIVATE).edit()
            .putBoolean("PLAYING", playing)
            .putInt("PLAYING_SURAH", surah)
            .putInt("PLAYING_AYAT", ayah)
            .apply()
    }

    override fun onDestroy() {
        unregisterReceiver(controls)
        player?.release()
        player = null
        saveState(false)
        PlaybackCallbacks.listener?.onAyahChanged(null, null)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        const val EXTRA_SURAH = "SURAH"
        const val EXTRA_AYAH = "AYAH"
        const val ACTION_PAUSE = "com.google.firebase.pause"
        const val ACTION_RESUME = "com.google.firebase.resume"
        const val ACTION_STOP = "com.google.firebase.stop"

        /** The recitation of one ayah on the app's server: <base>audio/SSSAAA.mp3. */
        fun audioUrl(surah: Int, ayah: Int): String =
            ApiClient.baseUrl + String.format(Locale.ROOT, "audio/%03d%03d.mp3", surah, ayah)
    }
}
