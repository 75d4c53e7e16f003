/*
 * Checks the starting tab and that a recreated screen keeps its tab. The launcher must bring up
 * MainActivity with both the nav host destination and the bottom bar's selected item on nav_salat.
 * A separate MainActivity is switched to nav_settings with Screens.tab and recreated.
 */
package com.renralin.namozvaqti

import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renralin.namozvaqti.screen.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Test
    fun launcherBringsUpMainActivityOnTheSalatTab() {
        val server = Launch.server()
        try {
            val front = Launch.launcher() as MainActivity
            val navHost = front.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            assertEquals(R.id.nav_salat, navHost.navController.currentDestination!!.id)
            assertEquals(R.id.nav_salat, front.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId)
            // Made again (a rotation), the screen stays on the tab it was on.
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { Screens.tab(it.get(), R.id.nav_settings) }
            // The NavController is read from the new instance's fragment manager after recreate,
            // so it shows the state the new activity restored, not the old activity's.
            val tab = (main.recreate().get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
            assertEquals(R.id.nav_settings, tab.currentDestination!!.id)
        } finally {
            server.stop()
        }
    }
}
