/*
 * Shows the Quran one para at a time, with one ViewPager page and one tab for each row of the para
 * table, and a bottom bar that follows audio playback. Callers enter through start or startSurah,
 * which turn an ayah id or a surah number into the PARA_NO extra. attachBaseContext applies the
 * stored language before any resources are resolved, and onCreate builds the pages and tabs in
 * reverse table order, then jumps to the requested para. onResume refreshes the playback bar from
 * shared preferences and the running-service list. onStart puts a listener into the global
 * PlaybackCallbacks slot so ayah changes update the bar live, and onDestroy removes it only if the
 * slot still holds this screen's listener.
 */
package com.renralin.namozvaqti.screen

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.database.DatabaseUtils
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.db.QuranDbHelper
import app.databinding.ParaBinding
import app.dialog.ToolbarClickListener
import app.listeners.FragmentTabAdapter
import app.listeners2.ActionClickListener
import app.listeners2.ScreenCloseClickListener
import app.quran.ui.ParaAyatFragment
import app.ui.ButtonClickListener
import ads.AppContextWrapper
import base.ThemedActivity
import callbacks.AyahListener
import com.renralin.namozvaqti.R
import com.renralin.namozvaqti.model.JuzModel
import com.renralin.namozvaqti.services.AudioService
import com.google.android.material.tabs.TabLayout
import playback.PlaybackCallbacks
import preferences.PreferenceHelper
import androidx.viewbinding.ViewBindings as ViewFinder
import java.text.NumberFormat
import java.util.Locale

class ParaActivity : ThemedActivity() {

    lateinit var binding: ParaBinding
    /**
     * Created on first use and then shared by onResume and the playback listener for surah
     * lookups.
     */
    private val databaseHelper by lazy { QuranDbHelper(this) }
    /**
     * Holds the listener this instance installed last, so onDestroy can tell it apart from one
     * that a later screen put into the shared slot.
     */
    private var playbackListener: AyahListener? = null

    companion object { const val DEFAULT_VALUE = 0
        /** Opens the para holding the ayah of this id (the translation tables' id) as PARA_NO: a search result. */
        @JvmStatic fun start(context: Context, ayahId: Int) = context.startActivity(Intent(context, ParaActivity::class.java)
            .putExtra("PARA_NO", QuranDbHelper(context).use { DatabaseUtils.longForQuery(it.readableDatabase,
                "SELECT id FROM para WHERE ? BETWEEN start AND end", arrayOf(ayahId.toString())) }.toInt()))
        /** Opens the para where this surah begins: the player bars and Home's ayah card. */
        @JvmStatic fun startSurah(context: Context, surah: Int) = start(context, QuranDbHelper(context).use { it.getSurah(surah) }!!.start)
    }

    /**
     * This runs before onCreate, so every resource resolved afterwards uses the chosen language.
     * LANGUAGE falls back to uz when it is not set.
     */
    override fun attachBaseContext(newBase: Context?) {
        var context = newBase!!
        val language = PreferenceHelper.getPreferences(context).getString("LANGUAGE", "uz")!!
        val locale = Locale(language)
        val res = context.resources
        val config = res.configuration

        when {
            // android N and above.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                // On N and above the locale also becomes the process-wide default list, not only
                // this configuration's locale.
                val localeList = LocaleList(locale)
                LocaleList.setDefault(localeList)
                config.setLocales(localeList)
            }
            // less than android N.
            else -> config.locale = locale
        }

        // API 25 and above get a new context that carries the config. Older versions update the
        // shared resources in place, and that includes API 24, which took the LocaleList branch
        // above.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            context = context.createConfigurationContext(config)
        } else {
            res.updateConfiguration(config, res.displayMetrics)
        }
        super.attachBaseContext(AppContextWrapper(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before inflation so the layout uses it. A PRIMARY_COLOR outside 0 to 2
        // keeps the current theme.
        if (getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE).getBoolean("DARK_THEME", false)) {
            when(getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE).getInt("PRIMARY_COLOR", 0)) {
                0 -> setTheme(R.style.ThemeDarkGreen)
                1 -> setTheme(R.style.ThemeDarkBlue)
                2 -> setTheme(R.style.ThemeDarkOrange)
            }
        } else when (
            getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE).getInt("PRIMARY_COLOR", 0)
        ) {
            0 -> setTheme(R.style.ThemeLightGreen)
            1 -> setTheme(R.style.ThemeLightBlue)
            2 -> setTheme(R.style.ThemeLightOrange)
        }
        val view = layoutInflater.inflate(R.layout.activity_para, null, false)
        // Fails the same way for any view missing from the layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        val back = ViewFinder.findChildViewById(view, R.id.back) as ImageView?
            ?: missingView(R.id.back)
        val close = ViewFinder.findChildViewById(view, R.id.close) as ImageView?
            ?: missingView(R.id.close)
        val mLay = ViewFinder.findChildViewById(view, R.id.m_lay) as LinearLayout?
            ?: missingView(R.id.m_lay)
        val musicContainer = ViewFinder.findChildViewById(view, R.id.music_container) as ConstraintLayout?
            ?: missingView(R.id.music_container)
        val playPause = ViewFinder.findChildViewById(view, R.id.play_pause) as ImageView?
            ?: missingView(R.id.play_pause)
        val qPager = ViewFinder.findChildViewById(view, R.id.q_pager) as ViewPager?
            ?: missingView(R.id.q_pager)
        val tabLayout = ViewFinder.findChildViewById(view, R.id.tab_layout) as TabLayout?
            ?: missingView(R.id.tab_layout)
        val title = ViewFinder.findChildViewById(view, R.id.title) as TextView?
            ?: missingView(R.id.title)
        binding = ParaBinding(
            view as ConstraintLayout, back, close, mLay, musicContainer, playPause, qPager, tabLayout, title
        )
        setContentView(binding.root)

        // toolbar settings
        binding.back.setOnClickListener(ToolbarClickListener(this, 3))
        // Tab numbers are formatted with the chosen language's locale, so their digits follow that
        // locale's number format.
        val language = PreferenceHelper.getPreferences(this).getString("LANGUAGE", "uz")!!
        val format = NumberFormat.getInstance(Locale(
            language
        ))
        binding.qPager.also { pager ->
            pager.adapter = FragmentTabAdapter(supportFragmentManager, 1).also { adapter ->
                val selectQuery = "SELECT * FROM para"
                val db = QuranDbHelper(this).readableDatabase
                val list = ArrayList<JuzModel>()
                // SELECT * returns the columns by position, so the JuzModel arguments depend on
                // the para table's column order. Column 2 is passed last, after columns 3 to 5.
                val cursor = db.rawQuery(selectQuery, null)
                if (cursor.moveToFirst()) {
                    do {
                        list.add(
                            JuzModel(
                                cursor.getInt(0), cursor.getString(1), cursor.getInt(3),
                                cursor.getInt(4), cursor.getInt(5), cursor.getInt(2)
                            )
                        )
                    } while (cursor.moveToNext())
                }
                cursor.close()
                db.close()
                // Pages are added in reverse row order. With 30 rows holding ids 1 to 30 in
                // ascending order, para 30 becomes page 0 and para N becomes page 30 - N, which is
                // what the PARA_NO jump below relies on. Only the first tab added is selected.
                for (juzModel in list.reversed()) {
                    adapter.fragments.add(ParaAyatFragment(juzModel.id))
                    binding.tabLayout.addTab(binding.tabLayout.newTab().also {
                            it.text = resources.getString(R.string.para) + " -> " + format.format(juzModel.id)
                        }, binding.tabLayout.tabCount == 0)
                }
            }
        }
        binding.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL)
        // Syncing works both ways: this listener moves the tab indicator when the user swipes, and
        // the tab listener below moves the pager when the user taps a tab.
        binding.qPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout))
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.qPager.currentItem = tab.position
            }
        })

        // bottom sheet settings
        binding.playPause.setOnClickListener(ScreenCloseClickListener(this, 2))
        binding.close.setOnClickListener(ActionClickListener(this, 2))
        binding.musicContainer.setOnClickListener(ButtonClickListener(this, 2))

        // Up to three pages on each side of the current one stay alive, so nearby paras are not
        // rebuilt on every swipe.
        binding.qPager.offscreenPageLimit = 3
        // For example, PARA_NO 1 gives page 29 and PARA_NO 30 gives page 0. With no extra, the
        // default 0 gives 30, which is one past the last page of a 30-row table.
        binding.qPager.currentItem = 30 - intent.getIntExtra("PARA_NO", 0)
    }

    override fun onResume() {
        // PLAYING_SURAH and PLAYING_AYAT both default to 1. A surah number that getSurah cannot
        // find makes the !! throw and ends onResume.
        super.onResume()
        /** check service status **/
        val surah = databaseHelper.getSurah(getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE).getInt("PLAYING_SURAH", 1))!!
        binding.title.text = "Surah ${surah.name}, ayah ${getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE).getInt("PLAYING_AYAT", 1)}"
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        var serviceRunning = false
        // On API 26 and above, getRunningServices lists only this app's own services. That is
        // enough here, because the loop only looks for AudioService by class name and stops at the
        // first match.
        activityManager?.getRunningServices(Int.MAX_VALUE)?.let { services ->
            for (info in services) {
                if (AudioService::class.java.name == info.service.className) {
                    serviceRunning = true
                    break
                }
            }
        }
        // The bar shows only while the audio service is running. The icon shows pause when PLAYING
        // is true and play otherwise.
        binding.musicContainer.visibility = if (serviceRunning) View.VISIBLE else View.GONE
        binding.playPause.setImageDrawable(resources.getDrawable(
            if (getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE).getBoolean("PLAYING", false)) R.drawable.ic_pause else R.drawable.ic_play_arrow
        ))
    }

    override fun onStart() {
        super.onStart()
        // Each call replaces whatever listener the shared slot held. The new one stays installed
        // while the screen is stopped, until another screen replaces it or onDestroy clears it.
        PlaybackCallbacks.listener = object : AyahListener {
            override fun onAyahChanged(surah: Int?, ayah: Int?) {
                Log.e("Start", "YES")
                // A null surah hides the bar. Otherwise the surah is looked up by number and its
                // name and the ayah fill the title, and the !! throws if the lookup finds no
                // surah.
                binding.musicContainer.visibility = if (surah != null) {
                    val playingSurah = databaseHelper.getSurah(surah)!!
                    binding.title.text = "Surah ${playingSurah.name}, ayah $ayah"
                    View.VISIBLE
                } else View.GONE
                binding.playPause.setImageDrawable(resources.getDrawable(
                    if (getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE).getBoolean("PLAYING", false)) R.drawable.ic_pause else R.drawable.ic_play_arrow
                ))
            }
        }.also { playbackListener = it }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The slot lets go of this screen's listener once the screen is gone; another screen's stays.
        if (PlaybackCallbacks.listener === playbackListener) PlaybackCallbacks.listener = null
    }
}
