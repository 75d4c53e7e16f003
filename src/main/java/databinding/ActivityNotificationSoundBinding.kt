package databinding

import android.widget.RadioGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.radiobutton.MaterialRadioButton

/** Views of the notification sound screen (activity_notification_sound); NotificationSound passes them in. */
class ActivityNotificationSoundBinding(
    @JvmField val root: CoordinatorLayout, @JvmField val appBarLayout: AppBarLayout, @JvmField val azan: MaterialRadioButton,
    @JvmField val collapsingToolbarLayout: CollapsingToolbarLayout, @JvmField val noSound: MaterialRadioButton,
    @JvmField val notificationSound: RadioGroup, @JvmField val toolbar: MaterialToolbar
)
