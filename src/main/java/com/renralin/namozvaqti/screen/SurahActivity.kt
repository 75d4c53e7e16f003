/*
 * Shows surahs in a swipeable pager that starts at a given index, with the title and bookmark icon
 * following the current page. start passes "pos" and, optionally, "file_name". Without a file name
 * the list comes from QuranDbHelper for the stored language; with one, it is read from a JSON
 * asset. attachBaseContext applies the stored "LANGUAGE" locale before onCreate. onCreate then
 * picks a theme from preferences, builds the binding by hand, fills the pager and wires page
 * changes to the title, the bookmark lookup and the ad manager. The bookmarked flag, refreshed by
 * updateBookmarkIcon, is handed to BookmarkDialog.
 */
package com.renralin.namozvaqti.screen

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager

import ads.AdManager
import ads.AppContextWrapper

import app.databinding.ActivitySurahBinding
import app.db.QuranDbHelper
import app.listeners.SurahPagerAdapter

import com.renralin.namozvaqti.AppIslam
import com.renralin.namozvaqti.R
import com.renralin.namozvaqti.model.Surah

import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import androidx.viewbinding.ViewBindings

import org.json.JSONArray

import java.io.IOException
import java.io.InputStream
import java.util.Locale

class SurahActivity : AppCompatActivity() {

    /**
     * The extras set here are read back in onCreate: "pos" defaults to 0, and a missing
     * "file_name" makes the list load from the database.
     */
    companion object launcher {
        fun start(context: Context, pos: Int, fileName: String) {
            return context.startActivity(
                Intent(context, SurahActivity::class.java).putExtra(
                    "pos", pos
                ).putExtra("file_name", fileName)
            )
        }
    }

    lateinit var binding: ActivitySurahBinding
    /**
     * Exposed to Java as a plain field; true when the current page's surah has a bookmark row in
     * the current language.
     */
    @JvmField var bookmarked = false
    /**
     * Must be set before the first updateBookmarkIcon call, because it filters the bookmark query.
     */
    lateinit var language: String
    private var adManager = AdManager()
    /**
     * Indices match pager pages, so a page position indexes straight into this list.
     */
    lateinit var surahList: ArrayList<Surah>

    override fun onCreate(savedInstanceState: Bundle?) {
           super.onCreate(savedInstanceState)

        // DARK_THEME picks the dark or light family and PRIMARY_COLOR 0, 1 or 2 picks green, blue
        // or orange; any other value matches no branch and leaves the manifest theme. setTheme has
        // to run before inflation so the views use it.
        val isDark = getSharedPreferences(
            "APPLICATION_DATA",
            Context.MODE_PRIVATE
        ).getBoolean("DARK_THEME", false)
        val theme = if (isDark) getSharedPreferences(
            "APPLICATION_DATA",
            Context.MODE_PRIVATE
        ).getInt("PRIMARY_COLOR", 0) else getSharedPreferences(
            "APPLICATION_DATA",
            Context.MODE_PRIVATE
        ).getInt("PRIMARY_COLOR", 0)

        if (isDark) {
            when (theme) {
                1 -> {
                    setTheme(R.style.ThemeDarkBlue)
                }

                2 -> {
                    setTheme(R.style.ThemeDarkOrange)
                }

                0 -> {
                    setTheme(R.style.ThemeDarkGreen)
                }
            }
        } else {
            when (theme) {
                1 -> {
                    setTheme(R.style.ThemeLightBlue)
                }

                2 -> {
                    setTheme(R.style.ThemeLightOrange)
                }

                0 -> {
                    setTheme(R.style.ThemeLightGreen)
                }
            }
        }


        // Inflated without a parent so that its root LinearLayout becomes the content view itself.
        val view = layoutInflater.inflate(R.layout.activity_surah, null, false)
        // Look up the bound views in layout order; a missing one is reported by its resource name
        val adConatiner = ViewBindings.findChildViewById<View>(view, R.id.ad_conatiner) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ad_conatiner))
        val back = ViewBindings.findChildViewById<View>(view, R.id.back) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.back))
        val bookmark = ViewBindings.findChildViewById<View>(view, R.id.bookmark) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.bookmark))
        val qPager = ViewBindings.findChildViewById<View>(view, R.id.q_pager) as ViewPager?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.q_pager))
        val titleView = ViewBindings.findChildViewById<View>(view, R.id.title) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title))
        val root = view as LinearLayout
        binding = ActivitySurahBinding(root, adConatiner, back, bookmark, qPager, titleView)
        setContentView(root)
        language = PreferenceManager.getDefaultSharedPreferences(AppIslam.context).getString("LANGUAGE", "uz")!!


        binding.back.setOnClickListener {
            BackNavigation.handleBack(this)
        }

        // Called once on open and again from onPageSelected on every page change.
        adManager.onNavigated(this, 0, "")

        val position = intent.getIntExtra("pos", 0)
        val fileName = intent.getStringExtra("file_name")

        // A null or empty file_name selects the database source.
        surahList = if (fileName.isNullOrEmpty()) {
            // The helper is closed right after reading, and the list is still returned through
            // also.
            val database = QuranDbHelper(this)
            val language = PreferenceManager.getDefaultSharedPreferences(AppIslam.context).getString("LANGUAGE", "uz")!!

            // Read surah from the database
            database.getSurahsByLanguage(language).also { database.close() }
        } else {
            val list = ArrayList<Surah>()
            var json: String? = null
            // On an IOException json stays null and the list comes back empty.
            try {
                val inputStream: InputStream = AppIslam.context.assets.open(fileName)
                // The whole asset is read into one buffer sized by available() and decoded as
                // UTF-8.
                val size: Int = inputStream.available()
                val buffer = ByteArray(size)
                inputStream.read(buffer)
                inputStream.close()
                json = String(buffer, Charsets.UTF_8)
            } catch (ex: IOException) {
                ex.printStackTrace()
            }

            if (json != null) {
                val jsonArray = JSONArray(json)
                for (i in 0 until jsonArray.length()) {
                    val jObject = jsonArray.getJSONObject(i)
                    val postId = jObject.optString("post_id")
                    val name = jObject.optString("title")
                    val desc = jObject.optString("details")
                    // post_id is parsed to the Int id and details fills both text arguments;
                    // {"post_id":"5","title":"X","details":"Y"} becomes Surah(5, "X", "Y", "Y").
                    val surah = Surah(postId.toInt(), name, desc, desc)
                    list.add(surah)
                }
            }
            list
        }


        val adapter = SurahPagerAdapter(this, surahList)
        binding.qPager.adapter = adapter
        // The page listener is added only afterwards, so this initial selection doesn't reach
        // onPageSelected; that is why the title and icon are set by hand here.
        binding.qPager.currentItem = position
        binding.title.text = surahList[position].name

        updateBookmarkIcon(position)

        binding.qPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                binding.title.text = surahList[position].name
                updateBookmarkIcon(position)
                adManager.onNavigated(this@SurahActivity, 0, "")
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        binding.bookmark.setOnClickListener {
            // The dialog gets the current page's surah and the current bookmarked flag, and its
            // callback re-reads the bookmark state so the icon follows any change.
            BookmarkDialog(
                this, surahList[binding.qPager.currentItem], bookmarked
            ) {
                updateBookmarkIcon(binding.qPager.currentItem)
            }.show(
                supportFragmentManager, "save_dialog"
            )

        }

        adManager.showBanner(this, binding.adConatiner)
    }

    override fun attachBaseContext(newBase: Context?) {
        // Runs before onCreate, so preferences are read from the incoming context. A stored "ru"
        // becomes Locale("ru"). From API 24 it also replaces the process-wide default LocaleList.
        // From API 25 a new configuration context is created; before that the resources are
        // updated in place. The result is wrapped in AppContextWrapper.
        var context = newBase!!
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val lang = prefs.getString("LANGUAGE", "uz")!!
        val locale = Locale(lang)
        val res = context.resources
        val config = res.configuration
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val localeList = LocaleList(locale)
            LocaleList.setDefault(localeList)
            config.setLocales(localeList)
        } else {
            config.locale = locale
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            context = context.createConfigurationContext(config)
        } else {
            res.updateConfiguration(config, res.displayMetrics)
        }
        super.attachBaseContext(AppContextWrapper(context))
    }

    private fun updateBookmarkIcon(position: Int) {
        // A fresh helper is opened on each call.
        val database = QuranDbHelper(this)
        val id = surahList[position].id

        // Fetch the bookmarks based on the post_id and language
        val bookmarks = ArrayList<Surah>()
        val db = database.readableDatabase
        val selectQuery = "SELECT * FROM bookmark WHERE post_id = ? AND language = ?"
        val cursor = db.rawQuery(selectQuery, arrayOf(id.toString(), language))

        if (cursor.moveToFirst()) {
            do {
                // Columns are read by index, so the bookmark table must keep text at 0 to 2 and
                // integers at 5 to 8; only whether any row matched is used afterwards.
                val bookmark = Surah(
                    cursor.getInt(6), cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getInt(5),
                    cursor.getInt(7), cursor.getInt(8)
                )
                bookmarks.add(bookmark)
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()

        bookmarked = bookmarks.isNotEmpty()
        if (bookmarked) {
            binding.bookmark.setImageResource(R.drawable.ic_baseline_bookmark_24)
        } else {
            binding.bookmark.setImageResource(R.drawable.ic_baseline_bookmark_border_24)
        }
    }

    override fun onBackPressed() {
        // After the back handling, SplashActivity is started only when the launching intent
        // carried NOTI set to true.
        BackNavigation.handleBack(this)

        val noti = intent.getBooleanExtra("NOTI", false)

        if (noti){
            startActivity(Intent(this, SplashActivity::class.java))
        }
    }

}
