/*
 * Keeps a NavigationBarView's checked item in step with a NavController: on each destination
 * change it checks every menu item whose id matches the destination or one of its parent graphs.
 * The menu is held weakly, and the listener unregisters itself once the menu has been collected.
 */
package app.navigation

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.navigation.NavigationBarView
import java.lang.ref.WeakReference

class NavMenuSync(
    private val menuRef: WeakReference<NavigationBarView>,
    private val navController: NavController
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        val menuView = menuRef.get()
        if (menuView == null) {
            // remove ourselves when the menu is GC'd
            navController.removeOnDestinationChangedListener(this)
            return
        }
        val menu = menuView.menu
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            if (generateSequence(destination) { it.parent }.any { it.id == item.itemId }) {
                item.isChecked = true
            }
        }
    }
}
