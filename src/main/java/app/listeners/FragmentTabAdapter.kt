package app.listeners

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.n0_2

open class FragmentTabAdapter(fm: FragmentManager, behavior: Int) :
    n0_2(fm, behavior) {

    /**
     * The page count is read from this list, so fragments should be added before the pager first
     * asks for it.
     */
    val fragments = ArrayList<Fragment>()

    override fun getCount(): Int {
        return fragments.size
    }
}
