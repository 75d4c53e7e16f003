/*
 * Pages through surahs as WebViews, with each page rendering one surah's revelation text as HTML.
 * instantiateItem inflates and configures a page, adds it to the container and returns the page
 * view itself as the page key. isViewFromObject then matches pages by equality, and destroyItem
 * removes that same view. Font size and, on API 29 and later, dark mode come from saved
 * preferences, which are read for each new page.
 */
package app.listeners

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.viewpager.widget.PagerAdapter
import prefs.PreferencesReader
import com.renralin.namozvaqti.R
import com.renralin.namozvaqti.model.Surah

class SurahPagerAdapter(private val context: Context,
    private val surahs: ArrayList<Surah>) : PagerAdapter() {

    private val settings by lazy { PreferencesReader(context) }

    override fun destroyItem(group: ViewGroup, i: Int, obj: Any) {
        group.removeView(obj as View)
    }

    @Suppress("DEPRECATION")
    override fun getCount(): Int {
        return surahs.size
    }

    override fun instantiateItem(group: ViewGroup, i: Int): Any {
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(R.layout.details_item, group, false)

        val webView = layout.findViewById<View>(R.id.webview) as WebView
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.mediaPlaybackRequiresUserGesture = false
        webSettings.loadWithOverviewMode = true
        // 1024 * 1024 * 10 sets a 10,485,760-byte app cache limit, kept in the app's cache
        // directory.
        webSettings.setAppCacheMaxSize((1024 * 1024 * 10).toLong())
        webSettings.setAppCachePath(context.cacheDir.absolutePath)
        webSettings.allowFileAccess = true
        webSettings.setAppCacheEnabled(true)
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.loadWithOverviewMode = true
        webSettings.domStorageEnabled = true
        webSettings.defaultTextEncodingName = "utf-8"
        webSettings.pluginState = WebSettings.PluginState.ON
        webSettings.defaultFontSize = settings.getFontSize().toInt()

        // setForceDark is available only from API 29, so older systems keep the WebView's default
        // look.
        if (Build.VERSION.SDK_INT >= 29) {
            webSettings.setForceDark(
                if (settings.isDarkTheme()) WebSettings.FORCE_DARK_ON
                else WebSettings.FORCE_DARK_OFF)
        }

        // The revelation field is loaded as the page's HTML content, decoded as UTF-8.
        webView.loadDataWithBaseURL(null, surahs[i].revelation,
            "text/html; charset=utf-8", "UTF-8", null)
        // Adding at index 0 places the new page first among the container's children.
        group.addView(layout, 0)
        return layout
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
}
