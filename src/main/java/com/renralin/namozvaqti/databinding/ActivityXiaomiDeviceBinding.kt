/*
 * Inflates activity_xiaomi_device without a parent and looks up the back button and the web view
 * as the object is built.
 */
package com.renralin.namozvaqti.databinding

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import com.renralin.namozvaqti.R

/** Views of the Xiaomi settings help page (activity_xiaomi_device). */
class ActivityXiaomiDeviceBinding private constructor(@JvmField val root: View) {
    /**
     * Throws NullPointerException naming the id if the layout lacks this view.
     */
    @JvmField val back: ImageView = root.requireChild(R.id.back)
    @JvmField val webview: WebView = root.requireChild(R.id.webview)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityXiaomiDeviceBinding(inflater.inflate(R.layout.activity_xiaomi_device, null, false))
    }
}
