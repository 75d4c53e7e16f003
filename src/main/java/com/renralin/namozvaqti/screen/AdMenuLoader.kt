package com.renralin.namozvaqti.screen

import ads.AdManager
import ads.DataPreferenceUtils
import app.listeners.AdMenuAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL
import network.ApiClient

/**
 * Fetches the "other apps" JSON at AdManager.sidebarJsonUrl (relative to the server's address) and shows it in DuaRootActivity's grid;
 * a failure goes to the screen's showError. Call off the main thread.
 */
suspend fun DataPreferenceUtils.loadAdMenus(activity: DuaRootActivity) {
    try {
        val menus = activity.parseAdMenus(URL(URL(ApiClient.baseUrl), AdManager.sidebarJsonUrl).readText())
        withContext(Dispatchers.Main) {
            activity.adapter = AdMenuAdapter(activity, menus)
            activity.binding.otherAppsRecycler.adapter = activity.adapter
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) { activity.showError(e.toString()) }
    }
}
