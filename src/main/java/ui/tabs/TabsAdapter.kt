/*
 * Feeds a view pager with fragments and their tab titles, kept in two parallel lists filled by
 * addFragment; the pager reads count, pages and titles by the same index.
 */
package ui.tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The !! throws NullPointerException at construction if the manager is null.
 */
class TabsAdapter(manager: FragmentManager?) : FragmentPagerAdapter(manager!!) {

    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    /**
     * Adding both together keeps index i of fragments matching index i of titles.
     */
    fun addFragment(fragment: Fragment, title: String) {
        this.fragments.add(fragment)
        this.titles.add(title)
    }

    override fun getCount(): Int {
        return this.fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return this.fragments[position]
    }

    /**
     * Assumes the position is below getCount, the same bound as getItem.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return this.titles[position]
    }
}
