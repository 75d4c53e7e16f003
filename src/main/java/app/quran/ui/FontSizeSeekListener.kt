package app.quran.ui

import android.util.Log
import android.widget.SeekBar
import com.renralin.namozvaqti.screen.layout.Settings

class FontSizeSeekListener(val settings: Settings): SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar2: SeekBar?, progress: Int, fromUser: Boolean) {
        // Progress maps to font size in steps of 2, starting at 16. Progress 0 gives 16 and
        // progress 10 gives 36.
        val fontSize = (progress * 2 + 16).toFloat()

        // The size is stored on every change, whether or not the user made it.
        settings.preferences.context.getSharedPreferences(
            "APPLICATION_DATA",
            0
        ).edit().also { it.putFloat("FONT_SIZE", fontSize);it.apply() }
        settings.binding!!.arabicSizeText.setText(fontSize.toString()
        )
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP.
        settings.binding!!.arabicSizeText.setTextSize(2, fontSize)
    }

    override fun onStartTrackingTouch(seekBar2: SeekBar?) {
        Log.e("onStartTrackingTouch",
            "onStartTrackingTouch"
        )
    }

    override fun onStopTrackingTouch(seekBar2: SeekBar?) {
        Log.e("onStopTrackingTouch",
            "onStopTrackingTouch"
        )
    }
}
