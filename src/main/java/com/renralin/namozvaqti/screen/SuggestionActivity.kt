/*
 * Collects a title, a message and an optional picture from the user and posts them to a remote API
 * as a suggestion. Tapping the image asks for media-read permission; once granted,
 * onRequestPermissionsResult opens a picker, and onActivityResult stores the chosen Uri in
 * imageUri and previews it. On send, submitSuggestion validates both fields, shows the modal
 * progress dialog, turns any stored picture into Base64 JPEG text and enqueues the request. The
 * callback closes the screen only when the server reports success. imageUri is the only state
 * shared between picking and sending.
 */
package com.renralin.namozvaqti.screen

import android.Manifest
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat

import com.renralin.namozvaqti.R
import com.renralin.namozvaqti.model.SuggestionResponse

import androidx.appcompat.app.AppCompatActivity

import network.ApiClient
import api.ApiService

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.io.ByteArrayOutputStream
import java.io.IOException

class SuggestionActivity : AppCompatActivity() {

    /**
     * View references are nullable and are filled by findViewById in onCreate.
     */
    private var titleInput: AppCompatEditText? = null
    private var suggestionInput: AppCompatEditText? = null
    private var sendButton: AppCompatButton? = null
    private var imageView: AppCompatImageView? = null
    /**
     * Request codes route results back: 200 matches the picker result in onActivityResult, and 222
     * below matches the permission answer in onRequestPermissionsResult.
     */
    private val REQUEST_PICK_IMAGE = 200
    private val REQUEST_PERMISSION = 222
    /**
     * Set only by onActivityResult; while it is null the request carries an empty image string.
     */
    private var imageUri: Uri? = null
    private var toolbar: Toolbar? = null
    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_suggestion)

        titleInput = findViewById(R.id.title)
        suggestionInput = findViewById(R.id.suggestion)
        sendButton = findViewById(R.id.send)
        imageView = findViewById(R.id.image)
        toolbar = findViewById(R.id.toolbar)

        // Use the toolbar as the action bar and show its home/up button
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        imageView?.setOnClickListener {
            // Permission is requested on every tap; the picker opens only from
            // onRequestPermissionsResult once it is granted. From API 33 images need
            // READ_MEDIA_IMAGES instead.
            ActivityCompat.requestPermissions(
                this@SuggestionActivity, arrayOf(
                    if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES
                    else Manifest.permission.READ_EXTERNAL_STORAGE
                ), REQUEST_PERMISSION
            )
        }

        sendButton?.setOnClickListener {
            submitSuggestion()
        }
        toolbar!!.setNavigationOnClickListener { finish() }

        // Created once and reused for every submission; making it non-cancelable keeps the user
        // from dismissing it while a request runs.
        progressDialog = ProgressDialog(this)
        progressDialog?.setCancelable(false)
        progressDialog?.setMessage("Please wait...")
    }

    private fun submitSuggestion() {

        // The trim predicate strips leading and trailing characters at or below a space, so "
        // Hi\n" becomes "Hi".
        val title = titleInput?.text.toString().trim { it <= ' ' }
        val suggestion = suggestionInput?.text.toString().trim { it <= ' ' }

        // The title is checked first, so when both fields are empty only the title shows an error
        // and takes focus.
        if (TextUtils.isEmpty(title)) {
            titleInput?.error = "Please enter title"
            titleInput?.requestFocus()
            return
        }

        if (TextUtils.isEmpty(suggestion)) {
            suggestionInput?.error = "Please enter message"
            suggestionInput?.requestFocus()
            return
        }

        try {
            // The dialog is not cancelable, so it stays up through image encoding and the network
            // call until one of the two callbacks, or a picture that can't be read, dismisses it.
            progressDialog?.show()
            // An empty string means no picture is attached.
            var image = ""
            if (imageUri != null) {
                // A file that can't be decoded as an image fails like one that can't be opened.
                val bitmap: Bitmap = contentResolver.openInputStream(
                        imageUri!!
                    )?.use { BitmapFactory.decodeStream(it) } ?: throw IOException("Not an image: $imageUri")
                val baos = ByteArrayOutputStream()
                // Quality 60 on the 0 to 100 scale shrinks the upload; Base64.DEFAULT wraps the
                // encoded text into lines.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos)
                val imgByte = baos.toByteArray()
                image = Base64.encodeToString(imgByte, Base64.DEFAULT)
            }
            // The request sends the package name literal, then the title, the message and either
            // the Base64 picture or the empty string.
            val service: ApiService? = ApiClient.getService()
            // Send the request asynchronously
            service?.sendSuggestion("com.renralin.namozvaqti", title, suggestion, image)
                ?.enqueue(object : Callback<SuggestionResponse?> {
                    // Called with the server's response
                    override fun onResponse(
                        call: Call<SuggestionResponse?>,
                        response: Response<SuggestionResponse?>
                    ) {
                        progressDialog?.dismiss()
                        // Successful HTTP status; the field holds the response body
                        if (response.isSuccessful) {
                            // Any 2xx response toasts the server's message, but the screen closes
                            // only when isSuccess is true, so the form stays filled for another
                            // try; a non-2xx response only dismisses the dialog.
                            val data = response.body()
                            Toast.makeText(this@SuggestionActivity, data!!.message, Toast.LENGTH_SHORT).show()
                            if (data.isSuccess){
                                finish()
                            }
                        }
                    }

                    // Called when the request fails
                    override fun onFailure(call: Call<SuggestionResponse?>, t: Throwable) {
                        progressDialog?.dismiss()
                        // A network failure is only logged, and the form keeps its contents so the
                        // user can send again.
                        Log.d("@Errror", t.toString())
                    }

                })


        } catch (e: IOException) {
            // Reached when the picture can't be opened or decoded; nothing is sent.
            e.printStackTrace()
            progressDialog?.dismiss()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker leaves imageUri unchanged, so any earlier picture stays attached.
        if (resultCode == RESULT_OK && requestCode == REQUEST_PICK_IMAGE) {
            imageUri = data!!.data
            try {
                // A preview error is only printed, and imageUri keeps the new value.
                imageView?.setImageURI(imageUri)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION) {
            // Only the first result is checked because a single permission is requested; an empty
            // array from an interrupted request counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                // The picker's result returns to onActivityResult under REQUEST_PICK_IMAGE.
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_PICK_IMAGE)
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()
            }
        }
    }


}
