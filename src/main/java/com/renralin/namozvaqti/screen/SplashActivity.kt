/*
 * Splash screen that applies the saved theme, shows a layout with a required logo and asks the ad
 * service for this package's ad response. The request runs asynchronously, and its result goes to
 * an AdResponseCallback that is given this activity. The companion also offers showCustomPopup,
 * which turns a CustomPopup into a dialog on a given SplashActivity and returns it, or null if
 * building it fails.
 */
package com.renralin.namozvaqti.screen

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.renralin.namozvaqti.R
import com.renralin.namozvaqti.model.AdResponseModel
import com.renralin.namozvaqti.ui.CircleImageView
import com.bumptech.glide.Glide
import app.listeners2.AdPopupClickListener
import app.listeners2.AdResponseCallback
import app.listeners2.CloseClickListener
import network.ApiClient

class SplashActivity : AppCompatActivity() {

    companion object {
        const val count = 0
        const val initialValue = 0

        @JvmStatic
        fun showCustomPopup(activity: SplashActivity, customPopup: AdResponseModel.CustomPopup): AlertDialog? {
            // Any exception while building or showing the popup is printed and swallowed, so a bad
            // popup payload never escapes this method; then no popup is returned.
            try {
                val view = LayoutInflater.from(activity).inflate(R.layout.custom_popup, null)
                val builder = AlertDialog.Builder(activity, R.style.CustomDialog)
                val customPopupAlert = builder.create()
                // A transparent window background lets the popup layout's own background show
                // instead of the dialog frame.
                customPopupAlert.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                customPopupAlert.setView(view)
                val yes = view.findViewById<AppCompatButton>(R.id.yes)
                val close = view.findViewById<AppCompatButton>(R.id.close)
                val description = view.findViewById<AppCompatTextView>(R.id.description)
                val image = view.findViewById<AppCompatImageView>(R.id.image)
                // The close button stays only when cancelOption is exactly "1"; any other value
                // hides it.
                if (!customPopup.cancelOption.equals("1")) {
                    close.visibility = View.GONE
                }
                // Glide shows the placeholder drawable until the image at imageUrl loads, and
                // crops the image to fill the view.
                Glide.with(activity)
                    .load(customPopup.imageUrl)
                    .centerCrop()
                    .placeholder(R.drawable.placeholder)
                    .into(image)
                description.text = customPopup.description

                // Both listeners receive the dialog itself. show() comes last, after every view is
                // filled.
                yes.setOnClickListener(AdPopupClickListener(customPopupAlert, activity, customPopup))
                close.setOnClickListener(CloseClickListener(customPopupAlert, 3))
                customPopupAlert.show()
                return customPopupAlert
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
    }

    /**
     * Starts at 0 for each new instance and is public, so other classes can read or change it.
     */
    var retryCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getSharedPreferences("APPLICATION_DATA", MODE_PRIVATE).getBoolean("DARK_THEME", false)) {
            when(getSharedPreferences("APPLICATION_DATA", MODE_PRIVATE).getInt("PRIMARY_COLOR", 0)) {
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
        val view = layoutInflater.inflate(R.layout.activity_splash, null, false)
        // Only checks that the logo exists, so a broken layout fails here with the id's name; the
        // found view itself is not kept.
        if (ViewBindings.findChildViewById<CircleImageView>(view, R.id.logo) == null) {
            val resourceName = view.resources.getResourceName(R.id.logo)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        setContentView(view as ConstraintLayout)
        Log.d("Orlen", "Calling")
        // Each ?. means a null service or call skips the request without error. enqueue returns at
        // once, so onCreate finishes before the response reaches AdResponseCallback.
        ApiClient.getApiService()?.getAdResponse("com.renralin.namozvaqti")?.enqueue(AdResponseCallback(this))
    }

}
