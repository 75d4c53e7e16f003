package layoutbinding

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar

/** Views of the dua list screen (activity_dua_root); DuaRootActivity finds them and passes them in. */
class DuaRootBinding(
    @JvmField val root: CoordinatorLayout, @JvmField val appBarLayout: AppBarLayout,
    @JvmField val collapsingToolbarLayout: CollapsingToolbarLayout, @JvmField val otherAppsRecycler: RecyclerView,
    @JvmField val toolbar: MaterialToolbar
)
