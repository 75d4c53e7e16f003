/*
 * Shows activity_notification and gathers its title, message, time and date inputs into binding.
 * The submit button gets a kind-0 ButtonClickListener, which is given this activity.
 */
package com.renralin.namozvaqti

import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TimePicker
import androidx.appcompat.app.AppCompatActivity
import app.ui.ButtonClickListener

/**
 * A custom reminder: a title, a message, a date and a time; the button schedules it
 * (ButtonClickListener kind 0).
 */
class NotificationActivity : AppCompatActivity() {

    class Binding(
        val titleEditText: EditText, val messageEditText: EditText,
        val timePicker: TimePicker, val datePicker: DatePicker
    )

    /**
     * This is assigned in onCreate before the button listener is attached, and reading it any
     * earlier throws.
     */
    lateinit var binding: Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
        binding = Binding(
            findViewById(R.id.titleEditText), findViewById(R.id.messageEditText),
            findViewById(R.id.timePicker), findViewById(R.id.datePicker)
        )
        findViewById<View>(R.id.submitButton).setOnClickListener(ButtonClickListener(this, 0))
    }

    companion object {
        const val dialogState = 0
    }
}
