/*
 * Offers every database file in assets/databases except those in NOT_TRANSLATIONS as a radio
 * button and saves the picked name as TRANSLATION. Button ids are list positions plus one, and the
 * change listener turns them back into an index into names.
 */
package com.renralin.namozvaqti.screen

import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import app.dialog.ActionClickListener
import com.google.android.material.appbar.MaterialToolbar
import com.renralin.namozvaqti.R

/**
 * Chooses the translation shown under the ayahs (APPLICATION_DATA TRANSLATION) among the
 * translation databases shipped in assets/databases.
 */
class TranslationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_translation)
        findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener(ActionClickListener(this, 4))
        val preferences = getSharedPreferences("APPLICATION_DATA", MODE_PRIVATE)
        // When nothing is stored, en_sahih is the current choice. Only the button whose name
        // equals it starts checked.
        val current = preferences.getString("TRANSLATION", "en_sahih")
        val group = findViewById<RadioGroup>(R.id.translation_group)
        // A null listing becomes empty, so no buttons are shown. The order follows what
        // assets.list returns.
        val names = assets.list("databases").orEmpty().filter { it !in NOT_TRANSLATIONS }
        names.forEachIndexed { index, name ->
            group.addView(RadioButton(this).also {
                // The third name (index 2) gets id 3, and the listener reads names[3 - 1] for it.
                it.id = index + 1
                it.text = name
                it.isChecked = name == current
            })
        }
        // Attached after the loop, so the initial checked button does not write preferences.
        group.setOnCheckedChangeListener { _, checkedId ->
            preferences.edit().putString("TRANSLATION", names[checkedId - 1]).apply()
        }
    }

    companion object {
        /** The Quran text, transliteration and app databases, which are not translations. */
        val NOT_TRANSLATIONS = setOf("utsmani", "indopak", "latin", "namozvaqti")
    }
}
