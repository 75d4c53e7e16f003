/*
 * Shows the about screen. onCreate applies a dark or light theme in the color stored in the
 * APPLICATION_DATA preferences, inflates activity_about, then looks up each required child view by
 * id. It wraps the views in an AboutBinding before attaching click listeners, and throws instead
 * of showing a partial screen if any view is missing. onRequestPermissionsResult starts a phone
 * call when request code 9 comes back granted.
 */
package com.renralin.namozvaqti.screen

import base.ThemedActivity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import app.listeners2.PlayPauseClickListener
import app.dialog.ToolbarClickListener
import com.renralin.namozvaqti.R
import app.dialog.ActionClickListener
import app.listeners2.CloseClickListener
import app.listeners2.MusicContainerClickListener
import app.databinding.AboutBinding
import androidx.viewbinding.ViewBindings as ViewFinder

class AboutActivity : ThemedActivity() {
    private lateinit var binding: AboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setTheme has to run before the layout is inflated below, since views read theme
        // attributes when they are created. PRIMARY_COLOR defaults to 0; a stored value other than
        // 0, 1 or 2 matches no branch and leaves the current theme unchanged.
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
        // Inflated without a parent, so the root view itself becomes the content view later.
        val view = layoutInflater.inflate(R.layout.activity_about, null, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.about_email
        // Each lookup records its id in missingId before searching, so the exception below names
        // the absent view; e.g. if about_github is missing, the chain stops with missingId =
        // R.id.about_github and the later views are never searched.
        val aboutEmail = ViewFinder.findChildViewById<FrameLayout>(view, R.id.about_email)
        if (aboutEmail != null) {
            missingId = R.id.about_facebook
            val aboutFacebook = ViewFinder.findChildViewById<FrameLayout>(view, R.id.about_facebook)
            if (aboutFacebook != null) {
                missingId = R.id.about_github
                val aboutGithub = ViewFinder.findChildViewById<FrameLayout>(view, R.id.about_github)
                if (aboutGithub != null) {
                    missingId = R.id.about_instagram
                    val aboutInstagram = ViewFinder.findChildViewById<FrameLayout>(view, R.id.about_instagram)
                    if (aboutInstagram != null) {
                        missingId = R.id.by
                        val byText = ViewFinder.findChildViewById<TextView>(view, R.id.by)
                        if (byText != null) {
                            missingId = R.id.by2
                            val byText2 = ViewFinder.findChildViewById<TextView>(view, R.id.by2)
                            if (byText2 != null) {
                                missingId = R.id.by3
                                val byText3 = ViewFinder.findChildViewById<TextView>(view, R.id.by3)
                                if (byText3 != null) {
                                    missingId = R.id.close_about
                                    val closeAbout = ViewFinder.findChildViewById<ImageView>(view, R.id.close_about)
                                    if (closeAbout != null) {
                                        // The layout root must be a ScrollView; any other root
                                        // type fails this cast with ClassCastException.
                                        val root = view as ScrollView
                                        binding = AboutBinding(
                                            root, aboutEmail, aboutFacebook, aboutGithub, aboutInstagram,
                                            byText, byText2, byText3, closeAbout
                                        )
                                        setContentView(root)

                                        // Only the close icon and the four link frames get click
                                        // listeners; the three by texts stay passive.
                                        binding.closeAbout.setOnClickListener(CloseClickListener(this, 0))
                                        binding.aboutFacebook.setOnClickListener(MusicContainerClickListener(this, 0))
                                        binding.aboutInstagram.setOnClickListener(ActionClickListener(this, 1))
                                        binding.aboutGithub.setOnClickListener(ToolbarClickListener(this, 1))
                                        binding.aboutEmail.setOnClickListener(PlayPauseClickListener(this, 1))
                                        // Returning here skips the throw, which is reached only
                                        // when some lookup returned null.
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Only request code 9 is handled; an empty grantResults, as when the request is cancelled, or
     * a denied first entry starts nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            9 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // ACTION_CALL places the call directly rather than opening the dialer, and it
                    // needs the CALL_PHONE permission to have been granted.
                    val intent = Intent(Intent.ACTION_CALL)
                    intent.data = Uri.parse("tel:+88")
                    startActivity(intent)
                }
            }

        }
    }

    companion object {
        const val CALL_PHONE = 0
    }


}
