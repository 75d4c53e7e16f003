package app.databinding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator
import com.google.android.material.button.MaterialButton

/** Views of the tasbih counter (activity_tasbih); TasbihActivity finds them and passes them in. */
class ActivityTasbihBinding(
    @JvmField val root: ConstraintLayout, @JvmField val back: ImageView,
    @JvmField val circularProgress: CircularProgressIndicator, @JvmField val click: MaterialButton,
    @JvmField val countText: TextView, @JvmField val footer: ConstraintLayout, @JvmField val header: FrameLayout,
    @JvmField val infy: TextView, @JvmField val oneHun: TextView, @JvmField val oneTha: TextView,
    @JvmField val thi: TextView, @JvmField val title: TextView
)
