/*
 * Shows a three-page pager of SurahFragment pages with tabs, a header and a banner ad, themed from
 * saved preferences. onCreate picks the theme first, then inflates the layout by hand and checks
 * that every needed child exists before building the binding, so a missing id fails at once with
 * its resource name. Two listeners keep the pager and the tab layout in step, one for each
 * direction, and the back and search images get their click listeners.
 */
package com.renralin.namozvaqti.screen

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import com.renralin.namozvaqti.R
import com.google.android.material.tabs.TabLayout
import app.db.QuranDbHelper
import databinding.QuranBinding
import app.listeners.FragmentTabAdapter
import app.listeners2.ActionClickListener
import app.quran.ui.SurahFragment
import app.ui.ButtonClickListener
import ads.AdManager

class QuranActivity : AppCompatActivity() {

    var adLoader: AdManager = AdManager()
    /**
     * Created on first access, with this activity as its context.
     */
    val databaseHelper by lazy { QuranDbHelper(this) }
    lateinit var binding: QuranBinding

    companion object {
        const val count = 0
        const val initialValue = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setTheme must run before the layout is inflated so the views pick up the chosen style. A
        // PRIMARY_COLOR outside 0 to 2 matches no branch and leaves the activity's default theme;
        // for example, DARK_THEME true with PRIMARY_COLOR 1 gives ThemeDarkBlue.
        if (getSharedPreferences("APPLICATION_DATA", MODE_PRIVATE).getBoolean("DARK_THEME", false)) {
            when (getSharedPreferences("APPLICATION_DATA", MODE_PRIVATE).getInt("PRIMARY_COLOR", 0)) {
                0 -> setTheme(R.style.ThemeDarkGreen)
                1 -> setTheme(R.style.ThemeDarkBlue)
                2 -> setTheme(R.style.ThemeDarkOrange)
            }
        } else {
            when(getSharedPreferences("APPLICATION_DATA", MODE_PRIVATE).getInt("PRIMARY_COLOR", 0)) {
                0 -> setTheme(R.style.ThemeLightGreen)
                1 -> setTheme(R.style.ThemeLightBlue)
                2 -> setTheme(R.style.ThemeLightOrange)
            }
        }
        // Inflated without a parent; the root is cast to CoordinatorLayout below, so a layout with
        // another root type throws ClassCastException.
        val view = layoutInflater.inflate(R.layout.activity_quran, null, false)
        // Finds a child of the inflated layout or fails naming the missing id
        fun <T : View> requiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val adConatiner: LinearLayout = requiredView(R.id.ad_conatiner)
        val ayahNo: TextView = requiredView(R.id.ayah_no)
        val back: ImageView = requiredView(R.id.back)
        val banner: ImageView = requiredView(R.id.banner)
        val headerCard: CardView = requiredView(R.id.header_card)
        val mainTitle: TextView = requiredView(R.id.main_title)
        val quranPager: ViewPager = requiredView(R.id.quran_pager)
        val search: ImageView = requiredView(R.id.search)
        val surahName: TextView = requiredView(R.id.surah_name)
        val tabLayout: TabLayout = requiredView(R.id.tab_layout)
        val root = view as CoordinatorLayout
        binding = QuranBinding(root, adConatiner, ayahNo, back, banner, headerCard, mainTitle, quranPager, search, surahName, tabLayout)
        setContentView(root)
        // Clips the card's children to its outline, so content follows the card's shape.
        binding.headerCard.clipToOutline = true
        binding.back.setOnClickListener(ActionClickListener(this, 3))
        val page0 = SurahFragment.newInstance(0)
        val page1 = SurahFragment.newInstance(1)
        val page2 = SurahFragment.newInstance(2)

        // With this behavior only the visible page reaches the resumed state, and the others stay
        // at most started. Page indices 0, 1 and 2 follow the order in which the fragments are
        // added.
        val fragmentAdapter = FragmentTabAdapter(supportFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT).also {
            it.fragments.add(page0)
            it.fragments.add(page1)
            it.fragments.add(page2)
        }
        binding.quranPager.adapter = fragmentAdapter
        // A limit of 3 covers every page of a three-page pager, so all three stay attached while
        // the user swipes between them.
        binding.quranPager.offscreenPageLimit = 3
        binding.tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        // Swiping the pager moves the tab indicator, and the listener below turns a tab tap into a
        // page change. The tab position is used directly as the page index, so the tab order must
        // match the page order.
        binding.quranPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout))
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.quranPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        binding.search.setOnClickListener(ButtonClickListener(this, 3))
        adLoader.showBanner(this, binding.adConatiner)
    }

    override fun onResume() {
        super.onResume()
    }
}
