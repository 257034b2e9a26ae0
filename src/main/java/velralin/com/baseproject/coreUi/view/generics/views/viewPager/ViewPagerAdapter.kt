/*
 * Fragment pager adapter that, on construction, attaches itself to the given ViewPager, optionally
 * links a TabLayout to it and ties a SwipeRefreshLayout's enabled state to the pager's scroll
 * state. Pages live in the caller's list of ViewPagerModel entries. getItem and getPageTitle read
 * that list by position, and addFragment appends to the same list before notifying the pager, so
 * the caller's list sees every addition.
 */
package velralin.com.baseproject.coreUi.view.generics.views.viewPager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

internal class ViewPagerAdapter(
    manager: FragmentManager,
    viewPager: ViewPager,
    private val pageList: ArrayList<ViewPagerModel>,
    private val swipe: SwipeRefreshLayout? = null,
    layout: TabLayout? = null
) : FragmentPagerAdapter(manager) {


    init {
        // Keeps every page present at construction alive; pages appended later by addFragment are
        // not counted in this limit.
        viewPager.offscreenPageLimit = pageList.size
        viewPager.adapter = this

        if (swipe != null) {
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    //Swipe refresh is only enabled while the pager is idle
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        enableDisableSwipeRefresh(true)
                    } else {
                        enableDisableSwipeRefresh(false)
                    }
                }

                // Both are no-ops required by the listener interface.
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageSelected(position: Int) {}
            })
            // Set the initial refreshing state
            swipe.isRefreshing = false
        }

        // Runs after the adapter is set, since the TabLayout builds its tabs from this adapter's
        // page titles.
        layout?.setupWithViewPager(viewPager)
    }

    private fun enableDisableSwipeRefresh(enable: Boolean) {
        swipe?.isEnabled = enable
    }

    fun addFragment(model: ViewPagerModel) {
        pageList.add(model)
        // The pager is already attached (init), so it is told the count changed.
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return pageList.size
    }

    override fun getItem(position: Int): Fragment {
        return pageList[position].fragment
    }

    /**
     * The inherited result, POSITION_UNCHANGED, means notifyDataSetChanged never moves or drops
     * existing pages, so only appends are reflected.
     */
    override fun getItemPosition(`object`: Any): Int {
        return super.getItemPosition(`object`)
    }

    override fun getPageTitle(position: Int): CharSequence {
        return pageList[position].fragmentName
    }

    fun addFragment(fragment: Fragment, fragmentTitle: String) {
        val model = ViewPagerModel(fragmentName = fragmentTitle, fragment = fragment)
        pageList.add(model)
        notifyDataSetChanged()
    }
}
