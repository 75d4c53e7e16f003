/*
 * Maps the seek bar position to an Arabic text size, saves it under FONT_SIZE in the
 * APPLICATION_DATA preferences and previews it on arabicSizeText; the two touch callbacks only
 * log.
 */
package app.quran.ui

import android.content.Context
import android.util.Log
import android.util.TypedValue
import android.widget.SeekBar
import com.renralin.namozvaqti.screen.layout.Settings

class FontSizeSeekListener(val settings: Settings): SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Each step adds 2 sp to a base of 16: progress 0 gives 16, and progress 5 gives 26, which
        // is shown as "26.0".
        val fontSize = (progress * 2 + 16).toFloat()

        settings.preferences.context.getSharedPreferences(
            "APPLICATION_DATA",
            Context.MODE_PRIVATE
        ).edit().also { it.putFloat("FONT_SIZE", fontSize);it.apply() }
        settings.binding!!.arabicSizeText.setText(fontSize.toString()
        )
        settings.binding!!.arabicSizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        Log.e("onStartTrackingTouch",
            "onStartTrackingTouch"
        )
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        Log.e("onStopTrackingTouch",
            "onStopTrackingTouch"
        )
    }
}
