/*
 * Shows a collapsing-toolbar screen with a three-column grid of app entries. onCreate picks a
 * theme from the APPLICATION_DATA preferences, inflates the layout and binds four required views,
 * throwing if any is absent. It then creates DataPreferenceUtils and calls its loadAdMenus with
 * this activity on the IO dispatcher. parseAdMenus turns a JSON array into AdMenu entries, and
 * showError writes messages to the error log.
 */
package com.renralin.namozvaqti.screen

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.listeners.AdMenuAdapter
import callbacks.ErrorView
import app.dialog.ToolbarClickListener
import layoutbinding.DuaRootBinding
import ads.DataPreferenceUtils
import com.renralin.namozvaqti.R
import com.renralin.namozvaqti.model.AdMenu
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class DuaRootActivity: AppCompatActivity(), ErrorView {
    var adapter: AdMenuAdapter? = null
    lateinit var dataPreferenceUtils: DataPreferenceUtils
    lateinit var binding: DuaRootBinding

    // Builds the menu entries from a JSON array of apps.
    fun parseAdMenus(json: String): ArrayList<AdMenu> {
        // JSONArray throws JSONException if json is not a valid array, and getJSONObject throws if
        // an element is not an object; an empty array "[]" yields an empty list.
        val array = JSONArray(json)
        val list = ArrayList<AdMenu>()
        val length = array.length()
        for (i in 0 until length) {
            val jsonObject: JSONObject = array.getJSONObject(i)
            // optString returns an empty string for a missing key instead of failing, so an object
            // lacking app_name still produces an entry; AdMenu receives the values as (name, link,
            // image), not in the order they are read here.
            val appName = jsonObject.optString("app_name")
            val imageURL = jsonObject.optString("image_url")
            val appLink = jsonObject.optString("app_link")
            list.add(AdMenu(appName, appLink, imageURL))
        }
        return list
    }

    fun emptyAdMenus(): ArrayList<AdMenu> {
        return ArrayList()
    }

    override fun showError(message: String) {
        // Messages go to logcat at error level under the tag "ID"; nothing is shown on screen.
        Log.e("ID", message)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // DARK_THEME picks the dark or light family and PRIMARY_COLOR 0, 1 or 2 picks green, blue
        // or orange; e.g. true and 1 give ThemeDarkBlue. Any other color index sets no theme.
        // setTheme runs before inflation, so the inflated views take the chosen styles.
        if (getSharedPreferences("APPLICATION_DATA", MODE_PRIVATE).getBoolean("DARK_THEME", false)) {
            when (getSharedPreferences("APPLICATION_DATA", MODE_PRIVATE).getInt("PRIMARY_COLOR", 0)) {
                0 -> setTheme(R.style.ThemeDarkGreen)
                1 -> setTheme(R.style.ThemeDarkBlue)
                2 -> setTheme(R.style.ThemeDarkOrange)
            }
        } else {
            when (getSharedPreferences("APPLICATION_DATA", MODE_PRIVATE).getInt("PRIMARY_COLOR", 0)) {
                0 -> setTheme(R.style.ThemeLightGreen)
                1 -> setTheme(R.style.ThemeLightBlue)
                2 -> setTheme(R.style.ThemeLightOrange)
            }
        }

        // Bind the layout's views; a missing one is reported by its resource name.
        val view: View = layoutInflater.inflate(R.layout.activity_dua_root, null, false)
        // id is updated before each lookup, so when one returns null the exception below names
        // exactly that view; e.g. a missing toolbar leaves id at R.id.toolbar.
        var id = R.id.appBarLayout
        val appBarLayout: AppBarLayout? = ViewBindings.findChildViewById(view, R.id.appBarLayout)
        if (appBarLayout != null) {
            id = R.id.collapsingToolbarLayout
            val collapsingToolbarLayout: CollapsingToolbarLayout? = ViewBindings.findChildViewById(view, R.id.collapsingToolbarLayout)
            if (collapsingToolbarLayout != null) {
                id = R.id.other_apps_recycler
                val otherAppsRecycler: RecyclerView? = ViewBindings.findChildViewById(view, R.id.other_apps_recycler)
                if (otherAppsRecycler != null) {
                    id = R.id.toolbar
                    val toolbar: MaterialToolbar? = ViewBindings.findChildViewById(view, R.id.toolbar)
                    if (toolbar != null) {
                        // The cast throws ClassCastException if the layout's root is not a
                        // CoordinatorLayout.
                        val root = view as CoordinatorLayout
                        binding = DuaRootBinding(root, appBarLayout, collapsingToolbarLayout, otherAppsRecycler, toolbar)
                        setContentView(root)

                        // dataPreferenceUtils must be set before the coroutine below reads it, or the
                        // lateinit access throws.
                        dataPreferenceUtils = DataPreferenceUtils(this)

                        binding.toolbar.setNavigationOnClickListener(ToolbarClickListener(this, 2))

                        // The IO dispatcher keeps this call off the main thread, and
                        // lifecycleScope cancels it when the activity is destroyed.
                        lifecycleScope.launch(Dispatchers.IO) {
                            dataPreferenceUtils.loadAdMenus(this@DuaRootActivity)
                        }
                        // Lays the recycler out in three columns; no adapter is attached in this
                        // method.
                        binding.otherAppsRecycler.layoutManager = GridLayoutManager(this, 3)
                        return
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
