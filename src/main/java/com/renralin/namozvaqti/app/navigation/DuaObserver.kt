package com.renralin.namozvaqti.app.navigation

import androidx.lifecycle.Observer
import com.renralin.namozvaqti.screen.layout.Home

/** Shows the dua of the day on Home. */
class DuaObserver(val home: Home) : Observer<String?> {
    override fun onChanged(value: String?) {
        home.binding.duaText.text = value
    }
}
