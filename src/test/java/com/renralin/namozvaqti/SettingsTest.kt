/*
 * Goes through the Settings tab under Robolectric: each row's screen or intent, the expandable
 * rows, colour, theme and language restarts, the style choice, About's links and the feedback form
 * sent to a local server. settings() builds MainActivity on the Settings tab, and pass() moves the
 * main looper's clock so posted and delayed work runs. Rows that restart the app are followed with
 * restarted(), which checks the old activity is finishing and builds the next one from the intent
 * it started. Saved choices are read back from APPLICATION_DATA or the default preferences, and
 * the server is stopped after each test.
 */
package com.renralin.namozvaqti

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renralin.namozvaqti.animation.ExpandableLayout
import com.renralin.namozvaqti.screen.*
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import java.net.URLDecoder
import java.time.Duration
import java.util.Base64
import javax.imageio.ImageIO

/** Every Settings row, About's links and the feedback form. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * The local server the feedback form posts to; its suggestions list holds each body it
     * received.
     */
    private val server = Launch.server()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read opens the preferences afresh and sees the latest writes.
     */
    private val data get() = app.getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE)

    @After
    fun stop() = server.stop()

    /**
     * Advances the main looper's clock by [ms] and runs what falls due, so delayed work such as a
     * restart or an animation can finish; 300 ms is enough for the taps in these tests.
     */
    private fun pass(ms: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun settings() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
        // Picks Settings the way the bottom bar would.
        it.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.nav_settings
        pass()
    }

    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    /** Shows the activity that [from] started last. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> follow(from: Activity, intent: Intent = shadowOf(from).nextStartedActivity): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

    /** The MainActivity that Settings' reCreate() started in place of [main], which must be back on Settings. */
    private fun restarted(main: MainActivity): MainActivity {
        // Lets the delayed restart run before checking that [main] is finishing.
        pass()
        assertTrue(main.isFinishing)
        val next = Robolectric.buildActivity(MainActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        pass()
        // The new MainActivity must come back on the Settings tab, not on Home.
        assertEquals(R.id.nav_settings, next.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId)
        return next
    }

    private fun primary(activity: Activity) =
        TypedValue().also { activity.theme.resolveAttribute(R.attr.colorPrimary, it, true) }.data

    @Test
    fun eachRowOpensItsScreenTheStorePageOrItsText() {
        val main = settings()
        val rows = mapOf(R.id.about to AboutActivity::class, R.id.notification_sound to NotificationSound::class,
            R.id.notification_time to NotificationTimeActivity::class, R.id.setting_in_xiaomi_device to XiaomiDeviceActivity::class,
            R.id.feedback to SuggestionActivity::class, R.id.salat_time to CityActivity::class,
            R.id.prayer_time to AdjustPrayerTimeActivity::class, R.id.language to LanguageActivity::class,
            R.id.style to StyleActivity::class)
        // Each row is tapped on the same MainActivity and must start exactly the screen paired
        // with it.
        for ((row, screen) in rows) {
            click(main, row)
            assertEquals(screen.java, follow<Activity>(main).javaClass)
        }
        click(main, R.id.rate)
        val store = shadowOf(main).nextStartedActivity
        // Rate opens the store page of this package's id through a market link.
        assertEquals(listOf(Intent.ACTION_VIEW, "market://details?id=" + app.packageName), listOf(store.action, store.dataString))
        for ((row, text) in listOf(R.id.policy to R.string.policy_text, R.id.terms_condition to R.string.terms_text)) {
            click(main, row)
            // Policy and terms show their text in a dialog, read from its standard message view.
            assertEquals(main.getString(text), ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        }
    }

    @Test
    fun fontSizeAndNotificationRowsExpandAndTheSeekBarStoresTheSize() {
        val main = settings()
        val font = main.findViewById<ExpandableLayout>(R.id.font_size_expandable)
        val notifications = main.findViewById<ExpandableLayout>(R.id.settings_expandable)
        click(main, R.id.font_size)
        click(main, R.id.notification_settings)
        // One tap on each header must expand its section.
        assertEquals(listOf(true, true), listOf(font.isExpanded(), notifications.isExpanded()))
        main.findViewById<SeekBar>(R.id.arabic_translation_seek).progress = 4
        val preview = main.findViewById<TextView>(R.id.arabic_size_text)
        // Progress 4 stores 24 as FONT_SIZE; the default of 0 makes a missing write fail.
        assertEquals(24f, data.getFloat("FONT_SIZE", 0f))
        // The preview's textSize is in pixels, so the stored sp value is scaled by scaledDensity;
        // 0.01 allows for rounding.
        assertEquals(24 * main.resources.displayMetrics.scaledDensity, preview.textSize, 0.01f)
        click(main, R.id.font_size)
        click(main, R.id.notification_settings)
        // A second tap collapses both again.
        assertEquals(listOf(false, false), listOf(font.isExpanded(), notifications.isExpanded()))
    }

    @Test
    fun colourRowsAndDarkThemeRestartOnSettingsWithTheChosenTheme() {
        var main = settings()
        // Each triple pairs a colour row with its stored PRIMARY_COLOR number and the colour the
        // theme must use: orange 2, blue 1, green 0.
        for ((row, mode, colour) in listOf(Triple(R.id.orange, 2, R.color.orange), Triple(R.id.blue, 1, R.color.blue),
                Triple(R.id.green, 0, R.color.green))) {
            click(main, row)
            // The colour change restarts the app, so the next loop step must use the new activity,
            // not the finishing one.
            main = restarted(main)
            assertEquals(mode, data.getInt("PRIMARY_COLOR", -1))
            assertEquals(ContextCompat.getColor(app, colour), primary(main))
        }
        main.findViewById<CompoundButton>(R.id.switch_theme).performClick()
        main = restarted(main)
        // Ending on green, the dark theme must use green_light as primary, keep its switch checked
        // and store DARK_THEME as true.
        assertEquals(listOf(true, ContextCompat.getColor(app, R.color.green_light), true),
            listOf(data.getBoolean("DARK_THEME", false), primary(main), main.findViewById<CompoundButton>(R.id.switch_theme).isChecked))
        // Leaving Settings before the restart comes keeps the screen that was picked, with no crash (the handler stands for the device's).
        val crashes = mutableListOf<Throwable>()
        // Collects any throwable that reaches this thread, so a crash shows up as a list entry
        // instead of ending the test.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        main.findViewById<CompoundButton>(R.id.switch_theme).performClick()
        // Leaves Settings for Home before the restart's delay has passed.
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.nav_home
        pass()
        // Takes the handler off again so it does not reach later tests.
        Thread.currentThread().uncaughtExceptionHandler = null
        // The stored flag must be off, read with a default of true, the activity must not be
        // finishing, and nothing must have been caught.
        assertEquals(listOf(false, false, emptyList<Throwable>()), listOf(data.getBoolean("DARK_THEME", true), main.isFinishing, crashes))
    }

    @Test
    fun languageRowStoresTheChoiceAndTheAppRestartsInIt() {
        val main = settings()
        click(main, R.id.language)
        // The language screen is started for a result, so the request is kept for the reply below.
        val request = shadowOf(main).nextStartedActivityForResult
        val language = follow<LanguageActivity>(main, request.intent)
        click(language, R.id.russian)
        // Tapping Russian stores "ru" at once in the default preferences.
        assertEquals("ru", PreferenceManager.getDefaultSharedPreferences(app).getString("LANGUAGE", null))
        // Delivering RESULT_OK is what makes Settings restart, so that step is done by hand here.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        val home = restarted(main).findViewById<BottomNavigationView>(R.id.bottom_nav).menu.findItem(R.id.nav_home)
        // After the restart the home tab's label must be in Russian.
        assertEquals("Главная", home.title.toString())
    }

    @Test
    fun styleRowStoresTheChosenLayoutStyle() {
        val main = settings()
        click(main, R.id.style)
        val style = follow<StyleActivity>(main)
        val (grid, list) = listOf(R.id.style_1, R.id.style_2).map { style.findViewById<CompoundButton>(it) }
        click(style, R.id.style_1)
        // -1 as default proves the style was written; style_1 stores 0 and its button alone is
        // checked.
        assertEquals(listOf(0, true, false), listOf(data.getInt("LAYOUT_STYLE", -1), grid.isChecked, list.isChecked))
        click(style, R.id.style_2)
        assertEquals(listOf(1, false, true), listOf(data.getInt("LAYOUT_STYLE", -1), grid.isChecked, list.isChecked))
    }

    @Test
    fun aboutLinksOpenTheirTargetsAndCloseReturns() {
        val main = settings()
        click(main, R.id.about)
        val about = follow<AboutActivity>(main)
        val opened = listOf(R.id.about_facebook, R.id.about_instagram, R.id.about_github, R.id.about_email).map {
            click(about, it)
            shadowOf(about).nextStartedActivity.let { intent ->
                intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.dataString ?: intent.dataString ?: intent.component?.className
            }
        }
        assertEquals(listOf("https://www.facebook.com/", "https://play.google.com/store/apps/details?id=com.example.app",
            SuggestionActivity::class.java.name, "mailto:"), opened)
        // Close must finish About, which takes the user back to Settings.
        click(about, R.id.close_about)
        assertTrue(about.isFinishing)
    }

    /**
     * Native graphics make BitmapFactory decode pictures for real, so the JPEG below is made from
     * the picked PNG.
     */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures decoded as on a device
    fun feedbackIsRefusedWithoutTitleOrMessageThenReachesTheServerWithItsImage() {
        val main = settings()
        click(main, R.id.feedback)
        val form = follow<SuggestionActivity>(main)
        val (title, message) = listOf(R.id.title, R.id.suggestion).map { form.findViewById<EditText>(it) }
        // The first send has neither title nor message; the second has only the title.
        click(form, R.id.send)
        title.setText("Qibla")
        click(form, R.id.send)
        // Both fields must carry their error messages after the two refused sends.
        assertEquals(listOf("Please enter title", "Please enter message"), listOf(title.error, message.error).map { it?.toString() })
        message.setText("Please add a compass calibration hint")
        // The picture: permission asked, granted, then the picker's answer.
        click(form, R.id.image)
        val asked = shadowOf(form).lastRequestedPermission
        // The grant is delivered by hand, as the dialog's answer would be, so the form goes on to
        // start the picker.
        form.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val picker = shadowOf(form).nextStartedActivityForResult
        // A picture that is not an image, or is gone by the time of sending, sends nothing and leaves the form usable.
        for (bad in listOf(File.createTempFile("pick", ".txt").apply { writeText("text") }, File("gone.png"))) {
            shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(bad)))
            click(form, R.id.send)
            // A full second lets any send attempt run before it is checked.
            pass(1000)
            // Neither bad picture may leave a dialog showing, close the form or reach the server.
            assertEquals(listOf(false, false, 0), listOf(ShadowDialog.getLatestDialog().isShowing, form.isFinishing, server.suggestions.size))
        }
        // A real 8 by 8 PNG, so the picked picture decodes.
        val png = File.createTempFile("pick", ".png").apply { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", this) }
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        click(form, R.id.send)
        // The send ends by finishing the form, so the wait stops there.
        Launch.settle { form.isFinishing }
        assertEquals(listOf("Thank you for your feedback", true), listOf(ShadowToast.getTextOfLatestToast(), form.isFinishing))
        // The body is form-encoded: split on each & and at the first = of each pair, with the
        // value URL-decoded.
        val sent = server.suggestions.single().split("&").associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        assertEquals(listOf("Qibla", "Please add a compass calibration hint"), listOf(sent["title"], sent["suggestion"]))
        // The picked picture goes as JPEG in Base64.
        assertEquals(listOf(0xFF, 0xD8), Base64.getMimeDecoder().decode(sent["image"]).take(2).map { it.toInt() and 0xFF })
    }

    /** Battery optimisation asks, then opens Android's exemption request; auto start opens the app's details page. */
    @Test
    fun batteryAndAutoStartRowsOpenTheirSystemScreens() {
        val main = settings()
        click(main, R.id.turn_off_battery_optimisation)
        pass()
        // Agreeing in the dialog is what starts the system screen; the activity check follows.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        pass()
        val battery = shadowOf(main).nextStartedActivity
        // Both requests name this package through a package: URI.
        assertEquals(listOf(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, "package:" + app.packageName),
            listOf(battery.action, battery.dataString))
        // Auto start opens the app's own details page at once, with no dialog.
        click(main, R.id.turn_on_auto_start)
        val details = shadowOf(main).nextStartedActivity
        assertEquals(listOf(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, "package:" + app.packageName),
            listOf(details.action, details.dataString))
    }
}
