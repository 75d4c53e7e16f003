package app.databinding

import android.widget.RadioGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.radiobutton.MaterialRadioButton

/** Views of the reminder time screen (activity_notification_time); NotificationTimeActivity passes them in. */
class NotificationTimeBinding(
    @JvmField val root: CoordinatorLayout, @JvmField val appBarLayout: AppBarLayout,
    @JvmField val collapsingToolbarLayout: CollapsingToolbarLayout, @JvmField val fifteen: MaterialRadioButton,
    @JvmField val five: MaterialRadioButton, @JvmField val notificationTimeGroup: RadioGroup,
    @JvmField val ten: MaterialRadioButton, @JvmField val toolbar: MaterialToolbar, @JvmField val zero: MaterialRadioButton
)
