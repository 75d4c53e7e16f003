/*
 * Robolectric tests that drive the app from SplashActivity into MainActivity against a StubServer
 * on port 8089, the address ApiClient uses when no system property overrides it. Each test either
 * serves a copied stub directory whose ad configuration has been edited, or holds the port with a
 * socket that answers nothing. It then checks the network and unit ids AdManager picked, the
 * banner view class, the interstitial lines logged under tag AdStandIn, and the dialogs the splash
 * shows. AdCounter, AdManager and AdConfig are process-wide objects, so the tests reset anything
 * they change.
 */
package com.renralin.namozvaqti

import ads.AdManager
import android.app.Dialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renralin.namozvaqti.model.AdType
import com.renralin.namozvaqti.screen.DuaRootActivity
import com.renralin.namozvaqti.screen.MainActivity
import com.renralin.namozvaqti.screen.SplashActivity
import com.unity3d.services.banners.BannerView
import config.AdConfig
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import server.StubServer
import state.AdCounter
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Files
import kotlin.concurrent.thread

/** Splash's ad configuration, the stand-in ads, and the "other apps" grid. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * Splash, then the MainActivity it starts (as in a fresh process: no navigation counted yet); a dialog that the
     * splash shows holds it until [answer] closes the dialog.
     */
    private fun start(answer: ((SplashActivity) -> Unit)? = null): MainActivity {
        // The count lives in a shared object, so it is zeroed to give every test the same starting
        // count.
        AdCounter.navigationCount = 0
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        answer?.let {
            Launch.settle { ShadowDialog.getShownDialogs().isNotEmpty() }
            // While its dialog is up, the splash has started nothing and is not finishing; both
            // facts are compared as one list.
            assertEquals(listOf(null, false), listOf(shadowOf(splash).peekNextStartedActivity(), splash.isFinishing))
            it(splash)
        }
        var next: Intent? = null
        // nextStartedActivity consumes the intent, so it is kept in next the moment one appears.
        Launch.settle { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        assertEquals(listOf(MainActivity::class.java.name, true), listOf(next?.component?.className, splash.isFinishing))
        // MainActivity is built from the splash's own intent, so it gets whatever extras the
        // splash put there.
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }

    /**
     * The finally block stops the server even when an assertion fails, which frees port 8089 for
     * the next test.
     */
    private fun serving(server: StubServer = Launch.server(), block: () -> Unit) = try { block() } finally { server.stop() }

    /** The stand-in servers, with their ad configuration's data changed by [edit]. */
    private fun configured(edit: JSONObject.() -> Unit): StubServer {
        // Edits go to a temporary copy, so the files in stubs/server stay unchanged for the other
        // tests.
        val dir = Files.createTempDirectory("ads").toFile()
        File("stubs/server").copyRecursively(dir)
        val config = File(dir, "ad_config.json")
        // The edit lambda runs with the configuration's "data" object as its receiver, and the
        // whole document is written back.
        config.writeText(JSONObject(config.readText()).apply { getJSONObject("data").edit() }.toString())
        return StubServer(8089, dir.toPath()).start()
    }

    /**
     * Only dialogs that carry a view with id yes are counted, which sets the app's custom popups
     * apart from any other dialog shown.
     */
    private fun popups() = ShadowDialog.getShownDialogs().filter { it.findViewById<View>(R.id.yes) != null }

    /** As on a device where no app takes market: links: starting one throws, and Android's chooser takes any link. */
    private fun onlyTheChooserOpensMarketLinks() {
        val app = RuntimeEnvironment.getApplication()
        val chooser = ComponentName("android", "com.android.internal.app.ChooserActivity")
        // checkActivities(true) makes starting an intent that no registered activity resolves
        // throw. Because only the chooser is registered, for ACTION_CHOOSER, a bare market: link
        // fails and only a chooser-wrapped one succeeds.
        shadowOf(app).checkActivities(true)
        shadowOf(app.packageManager).addActivityIfNotPresent(chooser)
        shadowOf(app.packageManager).addIntentFilterForActivity(chooser, IntentFilter(Intent.ACTION_CHOOSER).apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    /** The link inside the chooser that [splash] started (a dialog's button answers on the looper, before the dialog closes). */
    private fun chosen(splash: SplashActivity): List<String?> {
        // The button's handler runs from the main looper, so tasks are run one at a time until
        // something has been started.
        while (shadowOf(splash).peekNextStartedActivity() == null) shadowOf(Looper.getMainLooper()).runOneTask()
        // Returns the action and the wrapped EXTRA_INTENT's data, for example ACTION_CHOOSER with
        // the market link of the popup.
        return shadowOf(splash).nextStartedActivity.let { listOf(it.action, it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.dataString) }
    }

    private fun shown() = ShadowLog.getLogsForTag("AdStandIn").map { it.msg }

    /**
     * Returns the container's visibility and the class of its first child, for example VISIBLE
     * with AdView on the AdMob path.
     */
    private fun banner(main: MainActivity) = main.findViewById<LinearLayout>(R.id.ad_conatiner).let { listOf(it.visibility, it.getChildAt(0).javaClass) }

    private fun navigate(main: MainActivity, item: Int) {
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = item
        Launch.settle(0)
    }

    @Test
    fun admobConfigIsAppliedWithItsPopupAndBanner() {
        // Adds one custom popup entry with show_hide and cancel_option both "1"; its text and app
        // link are checked when it shows.
        serving(configured { put("custom_popup", JSONArray().put(JSONObject().put("description", "Yangi ilova")
            .put("image", "http://127.0.0.1:8089/images/app_quran.png").put("cancel_option", "1").put("show_hide", "1")
            .put("app_link", "market://details?id=com.renralin.quran"))) }) {
            onlyTheChooserOpensMarketLinks()
            val main = start { splash ->
                assertEquals("Yangi ilova", popups().single().findViewById<TextView>(R.id.description).text.toString())
                popups().single().findViewById<View>(R.id.yes).performClick()
                assertEquals(listOf(Intent.ACTION_CHOOSER, "market://details?id=com.renralin.quran"), chosen(splash))
            }
            // These values are read from the served configuration, so they reflect the edited copy
            // rather than any defaults.
            assertEquals(listOf(AdType.ADMOB, "banner-test", "interstitial-test", "api/apps"),
                listOf(AdManager.adType, AdManager.admobBannerUnitId, AdManager.admobInterstitialUnitId, AdManager.sidebarJsonUrl))
            assertEquals(listOf(View.VISIBLE, AdView::class.java), banner(main))
        }
    }

    @Test
    fun everyThirdNavigationShowsTheInterstitial() {
        serving {
            val main = start()
            // The default configuration sends no popup.
            assertEquals(emptyList<Dialog>(), popups())
            // With the count zeroed in start, this first tab change logs nothing, and the second
            // one logs the interstitial with unit interstitial-test.
            navigate(main, R.id.nav_home)
            assertEquals(emptyList<String>(), shown())
            navigate(main, R.id.nav_settings)
            assertEquals(listOf("AdMob interstitial shown: interstitial-test"), shown())
        }
    }

    @Test
    fun unityConfigWithAnUpdateShowsTheUpdateDialogUnityBannerAndInterstitialOnBack() {
        val server = configured {
            // The keys are written exactly as the served configuration spells them. The interval
            // is sent as the string "5" and is expected back as the Int 5.
            put("ad_netwoork_by", "unity")
            getJSONObject("ad_netwoork").put("interstital_clicks", "5")
            getJSONObject("app_update_popup_id").put("show_hide", "1").put("new_app_version_code", "4").put("description", "Yangilang")
                .put("app_link", "market://details?id=com.renralin.namozvaqti")
        }
        try {
            onlyTheChooserOpensMarketLinks()
            val main = start { splash ->
                val update = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().single()
                assertEquals("Yangilang", update.findViewById<TextView>(android.R.id.message)!!.text.toString())
                update.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                assertEquals(listOf(Intent.ACTION_CHOOSER, "market://details?id=com.renralin.namozvaqti"), chosen(splash))
            }
            assertEquals(listOf(AdType.UNITY, "1234567", 5), listOf(AdManager.adType, AdManager.unityGameId, AdConfig.interstitialClicks))
            assertEquals(listOf(View.VISIBLE, BannerView::class.java), banner(main))
            // On the Unity path, a back press in MainActivity is expected to log the Unity
            // interstitial.
            main.onBackPressed()
            assertEquals(listOf("Unity interstitial shown: Interstitial_Android"), shown())
        } finally {
            server.stop()
            // These are restored because later tests in the same JVM read the shared objects and
            // expect interval 3 and the AdMob network.
            AdConfig.interstitialClicks = 3
            AdManager.adType = AdType.ADMOB
        }
    }

    @Test
    fun withTheServerFailingTheAppStillReachesMain() {
        val dead = ServerSocket(8089, 50, InetAddress.getByName("127.0.0.1"))
        // When dead.close() makes accept throw, runCatching lets the thread end quietly.
        thread { runCatching { while (true) dead.accept().close() } }
        try {
            start()
        } finally {
            dead.close()
        }
    }

    @Test
    fun otherAppsGridLoadsFromTheServerAndATapOpensTheLinkAfterAsking() {
        serving {
            val main = start()
            navigate(main, R.id.nav_home)
            main.findViewById<View>(R.id.dua).performClick()
            val opened = shadowOf(main).nextStartedActivity
            assertEquals(DuaRootActivity::class.java.name, opened.component!!.className)
            val list = Robolectric.buildActivity(DuaRootActivity::class.java, opened).setup().get().findViewById<RecyclerView>(R.id.other_apps_recycler)
            // The test moves on once the adapter holds three apps. Measuring and laying out the
            // list afterwards is what lets findViewHolderForAdapterPosition return a bound holder
            // rather than null.
            Launch.settle { list.adapter?.itemCount == 3 }
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
            val first = list.findViewHolderForAdapterPosition(0)!!.itemView
            assertEquals("Qur'on", first.findViewById<TextView>(R.id.app_title).text.toString())
            // Each app's image comes from the stand-in.
            val image = first.findViewById<ImageView>(R.id.app_image)
            Launch.settle { image.drawable != null }
            assertEquals(true, image.drawable != null)
            first.findViewById<View>(R.id.app_image).performClick()
            // The tap asks for confirmation first. The positive button is then expected to start
            // an ACTION_VIEW for the https store listing of the tapped app's package.
            val ask = ShadowDialog.getLatestDialog() as android.app.AlertDialog
            assertEquals("Do you want to get this app in Google play?", shadowOf(ask).message.toString())
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            Launch.settle(0)
            val link = shadowOf(main).nextStartedActivity
            assertEquals(listOf(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=com.renralin.quran"), listOf(link.action, link.dataString))
        }
    }
}
